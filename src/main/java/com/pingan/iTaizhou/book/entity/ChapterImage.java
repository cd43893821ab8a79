/*
 * Represents one row in a chapter reader list. The row is either an image, with its path, width
 * and height as strings, or an ad entry carrying a jump link and an ad configuration. getItemType
 * picks the row layout from item_category on each call for a multi-type list adapter.
 */
package com.pingan.iTaizhou.book.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;

/**
 * 话数详情
 */
public class ChapterImage implements MultiItemEntity {

    /**
     * Width and height are strings, so any layout math must parse them and handle null or
     * non-numeric values.
     */
    public String height;
    public String img_path;
    public String width;

    public static final int DATA_ITEM_UNKNOWN = 0;//未知
    public static final int DATA_ITEM_IMAGE = 1;//漫画
    public static final int DATA_ITEM_AD = 2;//广告
    public int itemType;
    public String jump_url; //跳转url
    public String item_category;//分类 空：图片；1：广告
    public PostConfig ad_config;//广告配置

    public PostConfig getAd_config() {
        return ad_config;
    }

    public String getHeight() {
        return height;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getItem_category() {
        return item_category;
    }

    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(item_category)) {
            return DATA_ITEM_IMAGE;
        } else if ("1".equals(item_category)) {
            return DATA_ITEM_AD;
        } else {
            return DATA_ITEM_UNKNOWN;
        }
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getWidth() {
        return width;
    }

    public void setAd_config(PostConfig ad_config) {
        this.ad_config = ad_config;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
