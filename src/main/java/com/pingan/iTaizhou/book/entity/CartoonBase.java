/*
 * Holds the fields shared by list entries: a category string plus two ad objects from the imported
 * ad SDKs. Each field starts null, and the setters store whatever they are given without checks.
 */
package com.pingan.iTaizhou.book.entity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;

/**
 * 首页基类
 */
public class CartoonBase {

    /**
     * Subclasses read this string in getItemType to pick a list row type, and each subclass maps
     * the values differently.
     */
    public String item_category;
    public KsFeedAd ksFeedAd;
    public TTNativeExpressAd ttNativeExpressAd;

    public String getItem_category() {
        return item_category;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public TTNativeExpressAd getTtNativeExpressAd() {
        return ttNativeExpressAd;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }

    public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }
}
