package com.pingan.iTaizhou.book.entity;

/**
 * 评论
 */
public class Chat {
    public String name;//昵称 (url 编码)
    public String time;
    public String content;//html
    public String avatar;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }
}
