package com.pingan.iTaizhou.main.entity;

/**
 * 底部导航项
 */
public class MainTab {
    public String text;
    public String target_id;
    public String normal_icon;
    public String select_icon;

    public MainTab(String text, String target_id, String normal_icon, String select_icon) {
        this.text = text;
        this.target_id = target_id;
        this.normal_icon = normal_icon;
        this.select_icon = select_icon;
    }

    public String getText() {
        return text;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getNormal_icon() {
        return normal_icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }
}
