/*
 * Represents one section of a list screen: a title, a type, a more flag, banners and a list of
 * CartoonItem entries. It tells a multi-type list adapter which row layout to use through
 * getItemType, which derives the row type from the inherited item_category string on each call.
 */
package com.pingan.iTaizhou.book.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 二级页面
 */
public class CartoonIndex extends CartoonBase implements MultiItemEntity {

    public String title;
    public String type;
    /**
     * Starts as "1"; setIs_more can still store null or empty, and getIs_more replaces that with
     * "1" on its next call.
     */
    public String is_more = "1";
    public List<Banners> banners;
    public List<CartoonItem> list;

    public static final int DATA_ITEM_UNKNOWN = 0;//未知
    public static final int DATA_ITEM_VER = 1;//纵向item排列
    public static final int DATA_ITEM_HOR = 2;//横向item排列
    public static final int DATA_ITEM_BANNER = 3;//轮播图
    public static final int DATA_ITEM_AD = 4;//广告
    public int itemType;

    public String getIs_more() {
        if (TextUtils.isEmpty(is_more)) {
            is_more = "1";
        }
        return is_more;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(item_category)) {
            return DATA_ITEM_VER;
        } else if ("1".equals(item_category)) {
            return DATA_ITEM_HOR;
        } else if ("2".equals(item_category)) {
            return DATA_ITEM_VER;
        } else if ("3".equals(item_category)) {
            return DATA_ITEM_AD;
        } else if ("4".equals(item_category)) {
            return DATA_ITEM_BANNER;
        } else {
            return DATA_ITEM_UNKNOWN;
        }
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }


    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
