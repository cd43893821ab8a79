/*
 * Describes one entry in a book list, which may be a book or an ad slot, and reports its row
 * layout to a multi-type list adapter through getItemType. Book attributes are stored as strings,
 * with category as a nested list, while the ad objects and item_category come from CartoonBase.
 * Getters return fields unchanged with no defaults, so null values reach the caller.
 */
package com.pingan.iTaizhou.book.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 公用item
 */
public class CartoonItem extends CartoonBase implements MultiItemEntity {


    public String id;
    public String cover;
    public String coverl;
    public String hot;
    public String hot_const;
    public String intro;
    public String read;
    public String old_book_id;
    public String title;
    public String addtime;
    /**
     * Here chapters is a single string, unlike the List of Chapter in CartoonDetails, so the two
     * classes do not share a chapter list type.
     */
    public String chapters;
    public String status;
    public String last_volume;
    /**
     * Stored as text, so any count or comparison on it must parse it first, and that parse fails
     * on an empty or null value.
     */
    public String free_num;
    /**
     * 0:无限次数的免费，否 1:限制次数或百分比的免费，是
     */
    public String fullflag_other;
    /**
     * 分类
     */
    public List<Category> category;
    /**
     * 标签
     */
    public String tags;
    /**
     * Kept apart from cover and coverl; nothing in this class derives one from the other.
     */
    public String cover_down_path;
    public String coverl_down_path;

    /**
     * These are the row type codes returned by getItemType. They differ from those in
     * CartoonIndex, where 2 means horizontal rather than ad.
     */
    public static final int DATA_ITEM_UNKNOWN = 0;//未知
    public static final int DATA_ITEM_BOOK = 1;//书籍
    public static final int DATA_ITEM_AD = 2;//广告
    public int itemType;
    /**
     * A link string with no format check; getJump_url returns it unchanged, null included.
     */
    public String jump_url;

    public String getAddtime() {
        return addtime;
    }

    public List<Category> getCategory() {
        return category;
    }

    public String getChapters() {
        return chapters;
    }

    public String getFree_num() {
        return free_num;
    }

    public String getHot_const() {
        return hot_const;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getCoverl() {
        return coverl;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_down_path() {
        return cover_down_path;
    }

    public String getCoverl_down_path() {
        return coverl_down_path;
    }

    public String getRead() {
        return read;
    }

    /**
     * Returns the raw string with no default when it is null, even though the field comment lists
     * only 0 and 1.
     */
    public String getFullflag_other() {
        return fullflag_other;
    }

    public String getHot() {
        return hot;
    }

    public String getLast_volume() {
        return last_volume;
    }

    public String getOld_book_id() {
        return old_book_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(item_category)) {
            return DATA_ITEM_BOOK;
        } else if ("1".equals(item_category)) {
            return DATA_ITEM_BOOK;
        } else if ("2".equals(item_category)) {
            return DATA_ITEM_AD;
        } else {
            return DATA_ITEM_UNKNOWN;
        }
    }


    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setCoverl(String coverl) {
        this.coverl = coverl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_down_path(String cover_down_path) {
        this.cover_down_path = cover_down_path;
    }

    public void setCoverl_down_path(String coverl_down_path) {
        this.coverl_down_path = coverl_down_path;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setFullflag_other(String fullflag_other) {
        this.fullflag_other = fullflag_other;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setLast_volume(String last_volume) {
        this.last_volume = last_volume;
    }

    public void setOld_book_id(String old_book_id) {
        this.old_book_id = old_book_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
