/*
 * Holds the text and timing settings for unlock and tip prompts, all as strings with plain
 * accessors. offon is the only field with a default: "0", which its comment marks as off. The
 * number-like fields jump, show_second and super_user are stored unparsed.
 */
package com.pingan.iTaizhou.adGoogle.entity;

public class Tips {
    public String chapter_more;//多章节解锁文字
    public String chapter_txt;//单章节解锁文字
    public String jump;//延迟几秒显示打赏按钮
    public String offon="0";//开启提示：1 开启 0 关闭
    public String show_second;//打赏提示延迟几秒显示
    public String super_user;//超级会员数

    public String getChapter_more() {
        return chapter_more;
    }

    public String getChapter_txt() {
        return chapter_txt;
    }

    public String getJump() {
        return jump;
    }

    public String getOffon() {
        return offon;
    }

    public String getShow_second() {
        return show_second;
    }

    public String getSuper_user() {
        return super_user;
    }

    public void setChapter_more(String chapter_more) {
        this.chapter_more = chapter_more;
    }

    public void setChapter_txt(String chapter_txt) {
        this.chapter_txt = chapter_txt;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    /**
     * Accepts any string. The field's comment defines only "1" and "0", and nothing here rejects
     * other values.
     */
    public void setOffon(String offon) {
        this.offon = offon;
    }

    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }

    public void setSuper_user(String super_user) {
        this.super_user = super_user;
    }
}
