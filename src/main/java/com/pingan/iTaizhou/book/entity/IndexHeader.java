/*
 * Groups a message string, a list of ClassTab entries and a banner list. Unlike CartoonIndex, its
 * banners are CartoonItem objects rather than Banners, so each banner carries the full item
 * fields.
 */
package com.pingan.iTaizhou.book.entity;

import java.util.List;

/**
 * 首页头部数据
 */
public class IndexHeader {

    public String message;
    public List<ClassTab> type;//分类列表
    public List<CartoonItem> banners;

    public List<CartoonItem> getBanners() {
        return banners;
    }

    public String getMessage() {
        return message;
    }

    public List<ClassTab> getType() {
        return type;
    }

    public void setBanners(List<CartoonItem> banners) {
        this.banners = banners;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(List<ClassTab> type) {
        this.type = type;
    }
}
