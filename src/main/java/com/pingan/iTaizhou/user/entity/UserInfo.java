/*
 * Carries a user's profile, all as strings except the nested UserGuide, with getters and setters.
 * Only the two book VIP getters add logic: they turn a null or empty value into "0" and write it
 * back to the field. Once either getter has run, direct reads of that public field also see "0".
 */
package com.pingan.iTaizhou.user.entity;

import android.text.TextUtils;

public class UserInfo {

    public String userid;
    public String nickname;
    public String avatar;
    public String sex;
    public String phone;
    /**
     * Returned as stored by getGuide, so it stays null when the source data has none.
     */
    public UserGuide guide;
    public String book_vip;
    public String is_book_vip;
    public String position;
    public String config_book_num;
    public String signature;

    public String getAvatar() {
        return avatar;
    }

    public String getBook_vip() {
        // TextUtils.isEmpty treats null and "" alike, so both become "0"; a later setter call with
        // null clears it again until the next get.
        if (TextUtils.isEmpty(book_vip)) book_vip = "0";
        return book_vip;
    }

    public String getConfig_book_num() {
        return config_book_num;
    }

    public UserGuide getGuide() {
        return guide;
    }

    public String getIs_book_vip() {
        if (TextUtils.isEmpty(is_book_vip)) is_book_vip = "0";
        return is_book_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBook_vip(String book_vip) {
        this.book_vip = book_vip;
    }

    public void setConfig_book_num(String config_book_num) {
        this.config_book_num = config_book_num;
    }

    public void setGuide(UserGuide guide) {
        this.guide = guide;
    }

    public void setIs_book_vip(String is_book_vip) {
        this.is_book_vip = is_book_vip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
