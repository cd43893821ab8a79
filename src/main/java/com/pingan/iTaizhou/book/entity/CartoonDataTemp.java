/*
 * Holds several home-page parts side by side as public fields with plain accessors: a category
 * string, a flat list of CartoonItem entries, banners, a list of CartoonIndex sections and an ad
 * configuration.
 */
package com.pingan.iTaizhou.book.entity;

import com.pingan.iTaizhou.adGoogle.entity.PostConfig;

import java.util.List;

/**
 * 漫画首页临时用
 */
public class CartoonDataTemp {
    /**
     * This class declares item_category itself rather than extending CartoonBase, and it has no
     * getItemType, so nothing here maps the value to a row type.
     */
    public String item_category;
    /**
     * new_list holds CartoonItem rows while title_list holds CartoonIndex sections, so the two
     * lists have different element types.
     */
    public List<CartoonItem> new_list;
    public List<Banners> banners;
    public List<CartoonIndex> title_list;
    public PostConfig ad_item_config;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public String getItem_category() {
        return item_category;
    }

    public List<CartoonItem> getNew_list() {
        return new_list;
    }

    public List<CartoonIndex> getTitle_list() {
        return title_list;
    }


    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }


    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }


    public void setNew_list(List<CartoonItem> new_list) {
        this.new_list = new_list;
    }

    public void setTitle_list(List<CartoonIndex> title_list) {
        this.title_list = title_list;
    }
}
