package com.pingan.iTaizhou.main.entity;

/**
 * 超级会员活动配置
 */
public class ConfigActivity {
    public String display_close;//关闭按钮延迟显示秒数
    public String submit_text;//按钮文案

    public String getDisplay_close() {
        return display_close;
    }

    public String getSubmit_text() {
        return submit_text;
    }
}
