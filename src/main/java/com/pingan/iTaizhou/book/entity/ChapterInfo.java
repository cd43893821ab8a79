/*
 * Carries one chapter's reading data: the current and next chapter ids, the next chapter's title,
 * an ad configuration and a list of ChapterImage rows, each of which may be an image or an ad.
 */
package com.pingan.iTaizhou.book.entity;

import com.pingan.iTaizhou.adGoogle.entity.PostConfig;

import java.util.List;

public class ChapterInfo {
    /**
     * 当前章节id
     */
    public String now_chapter_id;
    /**
     * Has no default, so a null value reaches the caller unchanged through its getter.
     */
    public String next_chapter_id;
    /**
     * 章节标题
     */
    public String next_chapter_title;

    /**
     * This getter sits above its field, which Java allows because a method body may refer to a
     * field declared anywhere in the class.
     */
    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public PostConfig ad_item_config;//广告配置
    public List<ChapterImage> list;

    public List<ChapterImage> getList() {
        return list;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public String getNext_chapter_title() {
        return next_chapter_title;
    }

    public String getNow_chapter_id() {
        return now_chapter_id;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setList(List<ChapterImage> list) {
        this.list = list;
    }

    public void setNext_chapter_id(String next_chapter_id) {
        this.next_chapter_id = next_chapter_id;
    }

    public void setNext_chapter_title(String next_chapter_title) {
        this.next_chapter_title = next_chapter_title;
    }

    public void setNow_chapter_id(String now_chapter_id) {
        this.now_chapter_id = now_chapter_id;
    }
}
