/*
 * Holds the full detail record of one book: scalar attributes, the user-specific flags user_up and
 * record_id, and three nested lists for categories, comments and chapters. Every member is a
 * public field with a matching getter and setter that neither validates nor copies, so callers can
 * bypass the accessors, and any value, including each list, may be null. Every attribute is stored
 * as a String, so a value used as a number must be parsed by the caller, and that parse fails on
 * empty or non-numeric text.
 */
package com.pingan.iTaizhou.book.entity;

import java.util.List;

/**
 * 详情页
 */
public class CartoonDetails {


    public String id;
    public String addtime;
    public String free_num;
    public String last_volume;
    /**
     * No values are documented here for fullflag_other; CartoonItem documents 0 and 1 for its
     * field of the same name.
     */
    public String fullflag_other;
    public String hot_const;
    public String hot;
    public String follow;
    public String status;
    public String view_num;
    public String up_num;
    public String read;
    /**
     * cover and coverl each have a matching *_down_path field further down; the pairs are
     * independent fields and nothing here keeps them in sync.
     */
    public String cover;
    public String coverl;
    public String intro;
    public String title;
    public String old_book_id;
    public String type;
    public String sort;
    /**
     * 0:不支持自动购买章节 1:支持自动购买章节
     */
    public String user_up;
    /**
     * 播放记录章节id
     */
    public String record_id;
    public String cover_down_path;
    public String coverl_down_path;
    /**
     * Each of these three lists is stored by reference, so edits made through a getter's result
     * change this object's data.
     */
    public List<Category> category;
    public List<Chat> comment;
    /**
     * Holds Chapter rows, whose getFree and getIs_read fill in defaults for empty values.
     */
    public List<Chapter> chapters;

    public String getId() {
        return id;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getFree_num() {
        return free_num;
    }

    public String getLast_volume() {
        return last_volume;
    }

    public String getFullflag_other() {
        return fullflag_other;
    }

    public String getHot_const() {
        return hot_const;
    }

    public String getHot() {
        return hot;
    }

    public String getFollow() {
        return follow;
    }

    public String getStatus() {
        return status;
    }

    public String getView_num() {
        return view_num;
    }

    public String getUp_num() {
        return up_num;
    }

    public String getRead() {
        return read;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverl() {
        return coverl;
    }

    public String getIntro() {
        return intro;
    }

    public String getTitle() {
        return title;
    }

    public String getOld_book_id() {
        return old_book_id;
    }

    public String getType() {
        return type;
    }

    public String getSort() {
        return sort;
    }

    /**
     * Returns null when the field was never set; no default is applied here.
     */
    public String getRecord_id() {
        return record_id;
    }

    public String getCover_down_path() {
        return cover_down_path;
    }

    public String getCoverl_down_path() {
        return coverl_down_path;
    }

    public List<Category> getCategory() {
        return category;
    }

    public List<Chat> getComment() {
        return comment;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public void setLast_volume(String last_volume) {
        this.last_volume = last_volume;
    }

    public void setFullflag_other(String fullflag_other) {
        this.fullflag_other = fullflag_other;
    }

    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverl(String coverl) {
        this.coverl = coverl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOld_book_id(String old_book_id) {
        this.old_book_id = old_book_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns the raw string; the field comment lists only "0" and "1", and any other value,
     * including null, is passed through unchanged.
     */
    public String getUser_up() {
        return user_up;
    }

    public void setUser_up(String user_up) {
        this.user_up = user_up;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setCover_down_path(String cover_down_path) {
        this.cover_down_path = cover_down_path;
    }

    public void setCoverl_down_path(String coverl_down_path) {
        this.coverl_down_path = coverl_down_path;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setComment(List<Chat> comment) {
        this.comment = comment;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
