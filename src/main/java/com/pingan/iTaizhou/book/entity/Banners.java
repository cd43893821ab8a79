package com.pingan.iTaizhou.book.entity;

/**
 * 横幅
 */
public class Banners {
    public String image;
    public String jump_url;
    public String width;
    public String height;

    public String getImage() {
        return image;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
