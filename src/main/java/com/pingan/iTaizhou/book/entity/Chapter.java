/*
 * Describes one chapter row of a book: text fields for its id, name, cover, book id, time and
 * order, plus the free and read flags. Two getters replace empty flag values with defaults and
 * write those defaults back into the field.
 */
package com.pingan.iTaizhou.book.entity;

import android.text.TextUtils;

/**
 * 目录
 */
public class Chapter {
    /**
     * 话数id
     */
    public String id;
    /**
     * 章节名字
     */
    public String chapter_name;
    /**
     * 封面地址
     */
    public String chaptercover;
    /**
     * 是否是收费章节，1，免费；0，收费
     */
    public String free = "0";
    public String book_id;
    /**
     * 添加时间
     */
    public String addtime;
    public String chapterorder;
    /**
     * 是否阅读 0:不阅读，1:阅读
     */
    public String is_read;

    public String getAddtime() {
        return addtime;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChaptercover() {
        return chaptercover;
    }

    public String getChapterorder() {
        return chapterorder;
    }

    public String getFree() {
        // A null or empty free is replaced with "1" and stored, so after setFree(null) the getter
        // returns "1", while a fresh object still reads "0" from the initializer.
        if (TextUtils.isEmpty(free)) {
            free = "1";
        }
        return free;
    }

    public String getId() {
        return id;
    }

    public String getIs_read() {
        // A null or empty is_read becomes "0" and is stored, so this getter never returns null or
        // empty.
        if (TextUtils.isEmpty(is_read)) {
            is_read = "0";
        }
        return is_read;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setChaptercover(String chaptercover) {
        this.chaptercover = chaptercover;
    }

    public void setChapterorder(String chapterorder) {
        this.chapterorder = chapterorder;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
