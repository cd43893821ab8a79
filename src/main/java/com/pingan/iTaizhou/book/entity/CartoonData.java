/*
 * Carries a list of CartoonIndex sections plus an ad configuration, as public fields with plain
 * accessors.
 */
package com.pingan.iTaizhou.book.entity;

import com.pingan.iTaizhou.adGoogle.entity.PostConfig;

import java.util.List;

/**
 * 漫画首页
 */
public class CartoonData {
    public List<CartoonIndex> list;
    public PostConfig ad_item_config;

    /**
     * Builds the text by concatenating both fields, so the output depends on the toString of the
     * list elements and of PostConfig; a null field prints as "null".
     */
    @Override
    public String toString() {
        return "CartoonData{" +
                "list=" + list + ", " +
                "ad_item_config=" + ad_item_config + '}';
    }

    public List<CartoonIndex> getList() {
        return list;
    }

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public void setList(List<CartoonIndex> list) {
        this.list = list;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }
}
