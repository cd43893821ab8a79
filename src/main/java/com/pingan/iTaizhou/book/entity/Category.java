package com.pingan.iTaizhou.book.entity;

/**
 * 分类标签
 */
public class Category {
    public String title;
    public String color;//#RRGGBB

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
