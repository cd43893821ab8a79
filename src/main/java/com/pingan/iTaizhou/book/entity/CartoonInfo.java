/*
 * Carries a count string, a list of CartoonItem entries and an ad configuration, all as public
 * fields with plain accessors.
 */
package com.pingan.iTaizhou.book.entity;

import com.pingan.iTaizhou.adGoogle.entity.PostConfig;

import java.util.List;

/**
 * 底部更多推荐
 */
public class CartoonInfo {
    /**
     * count stays a string, and nothing here checks it against the size of list.
     */
    public String count;
    public List<CartoonItem> list;
    public PostConfig ad_item_config;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public String getCount() {
        return count;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }
}
