/*
 * Holds named text values, one public String field each, with a plain getter and setter for every
 * field. The accessors only read or assign their field, with no checks, defaults or copying. So
 * each value stays null until a setter or a direct field write assigns it, and the two ways of
 * writing are interchangeable. No method calls another and no call order is needed. Fields are
 * grouped by blank lines, several of them sharing a prefix such as super_, dwn_, details_ or ad_,
 * and their accessors appear further down in a different order.
 */
package com.pingan.iTaizhou.main.entity;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves every field null. No
 * equals, hashCode or toString is declared, so two instances holding the same text are equal only
 * if they are the same object.
 */
public class Strings {
    /**
     * The accessors for these four fields sit near the end of the class rather than beside the
     * fields, so look there when adding or renaming one.
     */
    public String class_title;
    public String hot_title;
    public String recommend_title;
    public String zhuanchang;

    /**
     * This block holds eighteen fields, from super_month to locker_more2. recive_success has no
     * super_ prefix and is a separate field from super_recive_success, so setting one leaves the
     * other unchanged.
     */
    public String super_month;
    public String super_quarter;
    public String super_3shiyong;
    public String super_shiyong;
    public String super_recive;
    public String super_recive_success;
    public String recive_success;
    public String super_unlocker;
    public String super_unlock_title;
    public String super_unlock_tips;
    public String super_unlock_submit;
    public String super_tips_title;
    public String super_tips_submit;
    public String super_deblocking_submit;
    public String super_people;
    public String super_tuijian;
    public String locker_more;
    public String locker_more2;

    /**
     * The seven dwn_ fields have their getters grouped together and their setters grouped after
     * them, so adding a field here means adding to both blocks.
     */
    public String dwn_tips;
    public String dwn_open;
    public String dwn_int;
    public String dwn_ing;
    public String dwn_install;
    public String dwn_now;
    public String dwn_submit;

    /**
     * The spelling "perview" carries into the accessor names, so renaming a field also means
     * renaming its getter and setter to keep them matched.
     */
    public String perview_continue;
    public String perview_no;

    /**
     * follow and input have no details_ prefix but are kept with this group, and their accessors
     * sit among the details_ ones.
     */
    public String details_commend;
    public String details_login_error;
    public String details_login_error_tips;
    public String details_look;
    public String details_chapter;
    public String details_chapter_list;
    public String chapter_back;
    public String details_like;
    public String follow;
    public String input;

    /**
     * The three setting_ fields have their accessors written in reverse order, version first, then
     * cache, then user.
     */
    public String setting_user;
    public String setting_cache;
    public String setting_version;

    /**
     * The spelling "requst" is shared by requst_recommend, requst_error and requst_empty, and the
     * accessors keep it.
     */
    public String requst_recommend;
    public String sync_error;

    /**
     * text_loading is a separate field from loading, loading_error and ad_unknown_loading, so each
     * screen must read the one it was given.
     */
    public String text_empty;
    public String text_loading;
    public String text_next;

    /**
     * unlocker_ (with an r) is a different prefix from locker_more and locker_more2 above, and the
     * two groups share no state.
     */
    public String unlocker_all;
    public String unlocker_more;
    public String unlocker_more_chapter;

    public String vip_free_invalid;
    public String vip_invalid;
    /**
     * loading stands alone without a prefix, and its getter and setter are placed just after the
     * ad_ setters.
     */
    public String loading;

    /**
     * All thirteen ad_ fields have their getters in one alphabetical run and their setters in a
     * matching run. ad_play_error and ad_close are the only two without the ad_unknown_ prefix.
     */
    public String ad_play_error;
    public String ad_close;
    public String ad_unknown_error;
    public String ad_unknown_ad;
    public String ad_unknown_appid;
    public String ad_unknown_config;
    public String ad_unknown_context;
    public String ad_unknown_loading;
    public String ad_unknown_success;
    public String ad_unknown_postid;
    public String ad_unknown_source;
    public String ad_unknown_type;
    public String ad_unknown_try;

    /**
     * These two requst_ fields have accessors near the end of the class, separate from
     * requst_recommend.
     */
    public String requst_error;
    public String requst_empty;

    /**
     * loading_error is independent of loading and text_loading. Assigning it changes no other
     * field.
     */
    public String loading_error;

    public String text_total_cartoon;

    public String text_changed;

    /**
     * Three splash_ fields whose accessors are the last in the class. splash_init_error_tips is
     * its own field, not derived from splash_init_error.
     */
    public String splash_init_error;
    public String splash_init_error_tips;
    public String splash_init_try;

    /**
     * Like every getter here, this returns the field exactly as stored, which is null if it was
     * never assigned. Callers that display it must handle that case.
     */
    public String getAd_close() {
        return ad_close;
    }

    public String getAd_play_error() {
        return ad_play_error;
    }

    public String getAd_unknown_ad() {
        return ad_unknown_ad;
    }

    public String getAd_unknown_appid() {
        return ad_unknown_appid;
    }

    public String getAd_unknown_config() {
        return ad_unknown_config;
    }

    public String getAd_unknown_context() {
        return ad_unknown_context;
    }

    public String getAd_unknown_error() {
        return ad_unknown_error;
    }

    public String getAd_unknown_loading() {
        return ad_unknown_loading;
    }

    public String getAd_unknown_postid() {
        return ad_unknown_postid;
    }

    public String getAd_unknown_source() {
        return ad_unknown_source;
    }

    public String getAd_unknown_success() {
        return ad_unknown_success;
    }

    public String getAd_unknown_try() {
        return ad_unknown_try;
    }

    public String getAd_unknown_type() {
        return ad_unknown_type;
    }

    /**
     * Like every setter here, this assigns the argument with no check, so null or empty text is
     * accepted and replaces any earlier value. String is immutable, so keeping the reference
     * cannot be changed later by the caller.
     */
    public void setAd_close(String ad_close) {
        this.ad_close = ad_close;
    }

    public void setAd_play_error(String ad_play_error) {
        this.ad_play_error = ad_play_error;
    }

    public void setAd_unknown_ad(String ad_unknown_ad) {
        this.ad_unknown_ad = ad_unknown_ad;
    }

    public void setAd_unknown_appid(String ad_unknown_appid) {
        this.ad_unknown_appid = ad_unknown_appid;
    }

    public void setAd_unknown_config(String ad_unknown_config) {
        this.ad_unknown_config = ad_unknown_config;
    }

    public void setAd_unknown_context(String ad_unknown_context) {
        this.ad_unknown_context = ad_unknown_context;
    }

    public void setAd_unknown_error(String ad_unknown_error) {
        this.ad_unknown_error = ad_unknown_error;
    }

    public void setAd_unknown_loading(String ad_unknown_loading) {
        this.ad_unknown_loading = ad_unknown_loading;
    }

    public void setAd_unknown_postid(String ad_unknown_postid) {
        this.ad_unknown_postid = ad_unknown_postid;
    }

    public void setAd_unknown_source(String ad_unknown_source) {
        this.ad_unknown_source = ad_unknown_source;
    }

    public void setAd_unknown_success(String ad_unknown_success) {
        this.ad_unknown_success = ad_unknown_success;
    }

    public void setAd_unknown_try(String ad_unknown_try) {
        this.ad_unknown_try = ad_unknown_try;
    }

    public void setAd_unknown_type(String ad_unknown_type) {
        this.ad_unknown_type = ad_unknown_type;
    }

    /**
     * Reads only the loading field, not text_loading or loading_error.
     */
    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getVip_free_invalid() {
        return vip_free_invalid;
    }

    public String getVip_invalid() {
        return vip_invalid;
    }

    public void setVip_free_invalid(String vip_free_invalid) {
        this.vip_free_invalid = vip_free_invalid;
    }

    public void setVip_invalid(String vip_invalid) {
        this.vip_invalid = vip_invalid;
    }

    /**
     * unlocker_more_chapter is independent of unlocker_more. Setting one does not fill the other.
     */
    public String getUnlocker_more_chapter() {
        return unlocker_more_chapter;
    }

    public void setUnlocker_more_chapter(String unlocker_more_chapter) {
        this.unlocker_more_chapter = unlocker_more_chapter;
    }

    public String getUnlocker_all() {
        return unlocker_all;
    }

    public void setUnlocker_all(String unlocker_all) {
        this.unlocker_all = unlocker_all;
    }

    public String getUnlocker_more() {
        return unlocker_more;
    }

    public void setUnlocker_more(String unlocker_more) {
        this.unlocker_more = unlocker_more;
    }

    public String getText_empty() {
        return text_empty;
    }

    public String getText_loading() {
        return text_loading;
    }

    public String getText_next() {
        return text_next;
    }

    /**
     * sync_error has its accessors placed among the text_ ones rather than beside its own field.
     */
    public String getSync_error() {
        return sync_error;
    }

    public void setSync_error(String sync_error) {
        this.sync_error = sync_error;
    }

    public void setText_empty(String text_empty) {
        this.text_empty = text_empty;
    }

    public void setText_loading(String text_loading) {
        this.text_loading = text_loading;
    }

    public void setText_next(String text_next) {
        this.text_next = text_next;
    }

    public String getRequst_recommend() {
        return requst_recommend;
    }

    public void setRequst_recommend(String requst_recommend) {
        this.requst_recommend = requst_recommend;
    }

    public String getSetting_version() {
        return setting_version;
    }

    public void setSetting_version(String setting_version) {
        this.setting_version = setting_version;
    }

    public String getSetting_cache() {
        return setting_cache;
    }

    public void setSetting_cache(String setting_cache) {
        this.setting_cache = setting_cache;
    }

    public String getSetting_user() {
        return setting_user;
    }

    public void setSetting_user(String setting_user) {
        this.setting_user = setting_user;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getDetails_like() {
        return details_like;
    }

    public void setDetails_like(String details_like) {
        this.details_like = details_like;
    }

    public String getChapter_back() {
        return chapter_back;
    }

    public void setChapter_back(String chapter_back) {
        this.chapter_back = chapter_back;
    }

    public String getDetails_chapter_list() {
        return details_chapter_list;
    }

    public void setDetails_chapter_list(String details_chapter_list) {
        this.details_chapter_list = details_chapter_list;
    }

    public String getDetails_chapter() {
        return details_chapter;
    }

    public void setDetails_chapter(String details_chapter) {
        this.details_chapter = details_chapter;
    }

    public String getDetails_look() {
        return details_look;
    }

    public void setDetails_look(String details_look) {
        this.details_look = details_look;
    }

    public String getDetails_login_error_tips() {
        return details_login_error_tips;
    }

    public void setDetails_login_error_tips(String details_login_error_tips) {
        this.details_login_error_tips = details_login_error_tips;
    }

    public String getDetails_login_error() {
        return details_login_error;
    }

    public void setDetails_login_error(String details_login_error) {
        this.details_login_error = details_login_error;
    }

    public String getDetails_commend() {
        return details_commend;
    }

    public void setDetails_commend(String details_commend) {
        this.details_commend = details_commend;
    }

    /**
     * Returns the perview_continue field, kept apart from perview_no, which has its own getter
     * below.
     */
    public String getPerview_continue() {
        return perview_continue;
    }

    public String getPerview_no() {
        return perview_no;
    }

    public void setPerview_continue(String perview_continue) {
        this.perview_continue = perview_continue;
    }

    public void setPerview_no(String perview_no) {
        this.perview_no = perview_no;
    }

    public String getDwn_submit() {
        return dwn_submit;
    }

    public String getDwn_now() {
        return dwn_now;
    }

    public String getDwn_install() {
        return dwn_install;
    }

    public String getDwn_ing() {
        return dwn_ing;
    }

    public String getDwn_int() {
        return dwn_int;
    }

    public String getDwn_open() {
        return dwn_open;
    }

    public String getDwn_tips() {
        return dwn_tips;
    }

    public void setDwn_submit(String dwn_submit) {
        this.dwn_submit = dwn_submit;
    }

    public void setDwn_now(String dwn_now) {
        this.dwn_now = dwn_now;
    }

    public void setDwn_install(String dwn_install) {
        this.dwn_install = dwn_install;
    }

    public void setDwn_ing(String dwn_ing) {
        this.dwn_ing = dwn_ing;
    }

    public void setDwn_int(String dwn_int) {
        this.dwn_int = dwn_int;
    }

    public void setDwn_open(String dwn_open) {
        this.dwn_open = dwn_open;
    }

    public void setDwn_tips(String dwn_tips) {
        this.dwn_tips = dwn_tips;
    }

    public String getLocker_more() {
        return locker_more;
    }

    /**
     * locker_more2 is a separate field from locker_more, not a second value appended to it.
     */
    public String getLocker_more2() {
        return locker_more2;
    }

    public void setLocker_more(String locker_more) {
        this.locker_more = locker_more;
    }

    public void setLocker_more2(String locker_more2) {
        this.locker_more2 = locker_more2;
    }

    public String getSuper_tuijian() {
        return super_tuijian;
    }

    public String getSuper_people() {
        return super_people;
    }

    public String getSuper_deblocking_submit() {
        return super_deblocking_submit;
    }

    public String getSuper_tips_submit() {
        return super_tips_submit;
    }

    public String getSuper_tips_title() {
        return super_tips_title;
    }

    public String getSuper_unlock_submit() {
        return super_unlock_submit;
    }

    public String getSuper_unlock_tips() {
        return super_unlock_tips;
    }

    public String getSuper_unlock_title() {
        return super_unlock_title;
    }

    public String getSuper_unlocker() {
        return super_unlocker;
    }

    /**
     * Returns the unprefixed recive_success field. Use getSuper_recive_success for the super_ one.
     */
    public String getRecive_success() {
        return recive_success;
    }

    public String getSuper_recive_success() {
        return super_recive_success;
    }

    public String getSuper_recive() {
        return super_recive;
    }

    public String getSuper_shiyong() {
        return super_shiyong;
    }

    /**
     * The digit in the field name super_3shiyong carries straight into this getter's name.
     */
    public String getSuper_3shiyong() {
        return super_3shiyong;
    }

    public String getSuper_quarter() {
        return super_quarter;
    }

    public String getSuper_month() {
        return super_month;
    }

    /**
     * Getter and setter for zhuanchang sit among the super_ accessors even though the field is
     * declared with the titles.
     */
    public String getZhuanchang() {
        return zhuanchang;
    }

    public void setZhuanchang(String zhuanchang) {
        this.zhuanchang = zhuanchang;
    }

    public void setSuper_tuijian(String super_tuijian) {
        this.super_tuijian = super_tuijian;
    }

    public void setSuper_people(String super_people) {
        this.super_people = super_people;
    }

    public void setSuper_deblocking_submit(String super_deblocking_submit) {
        this.super_deblocking_submit = super_deblocking_submit;
    }

    public void setSuper_tips_submit(String super_tips_submit) {
        this.super_tips_submit = super_tips_submit;
    }

    public void setSuper_tips_title(String super_tips_title) {
        this.super_tips_title = super_tips_title;
    }

    public void setSuper_unlock_submit(String super_unlock_submit) {
        this.super_unlock_submit = super_unlock_submit;
    }

    public void setSuper_unlock_tips(String super_unlock_tips) {
        this.super_unlock_tips = super_unlock_tips;
    }

    public void setSuper_unlock_title(String super_unlock_title) {
        this.super_unlock_title = super_unlock_title;
    }

    public void setSuper_unlocker(String super_unlocker) {
        this.super_unlocker = super_unlocker;
    }

    public void setRecive_success(String recive_success) {
        this.recive_success = recive_success;
    }

    public void setSuper_recive_success(String super_recive_success) {
        this.super_recive_success = super_recive_success;
    }

    public void setSuper_recive(String super_recive) {
        this.super_recive = super_recive;
    }

    public void setSuper_shiyong(String super_shiyong) {
        this.super_shiyong = super_shiyong;
    }

    public void setSuper_3shiyong(String super_3shiyong) {
        this.super_3shiyong = super_3shiyong;
    }

    public void setSuper_quarter(String super_quarter) {
        this.super_quarter = super_quarter;
    }

    public void setSuper_month(String super_month) {
        this.super_month = super_month;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }

    public String getHot_title() {
        return hot_title;
    }

    public void setHot_title(String hot_title) {
        this.hot_title = hot_title;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    /**
     * Only requst_error is returned here. requst_empty and requst_recommend are read through their
     * own getters.
     */
    public String getRequst_error() {
        return requst_error;
    }

    public String getRequst_empty() {
        return requst_empty;
    }

    public void setRequst_error(String requst_error) {
        this.requst_error = requst_error;
    }

    public void setRequst_empty(String requst_empty) {
        this.requst_empty = requst_empty;
    }

    public String getLoading_error() {
        return loading_error;
    }

    public void setLoading_error(String loading_error) {
        this.loading_error = loading_error;
    }

    /**
     * text_total_cartoon is a plain String like the rest, so any value placed into it is assembled
     * by the caller before the setter is used.
     */
    public String getText_total_cartoon() {
        return text_total_cartoon;
    }

    public void setText_total_cartoon(String text_total_cartoon) {
        this.text_total_cartoon = text_total_cartoon;
    }

    /**
     * text_changed is not tied to text_empty, text_loading or text_next. Each has its own accessor
     * pair.
     */
    public String getText_changed() {
        return text_changed;
    }

    public void setText_changed(String text_changed) {
        this.text_changed = text_changed;
    }

    public String getSplash_init_error() {
        return splash_init_error;
    }

    public void setSplash_init_error(String splash_init_error) {
        this.splash_init_error = splash_init_error;
    }

    public String getSplash_init_error_tips() {
        return splash_init_error_tips;
    }

    public void setSplash_init_error_tips(String splash_init_error_tips) {
        this.splash_init_error_tips = splash_init_error_tips;
    }

    public String getSplash_init_try() {
        return splash_init_try;
    }

    /**
     * The last setter in the class. It writes splash_init_try only and leaves the two
     * splash_init_error fields as they were.
     */
    public void setSplash_init_try(String splash_init_try) {
        this.splash_init_try = splash_init_try;
    }
}
