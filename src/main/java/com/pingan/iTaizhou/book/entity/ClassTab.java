package com.pingan.iTaizhou.book.entity;

/**
 * 首页分类入口
 */
public class ClassTab {
    public String title;
    public String icon;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
