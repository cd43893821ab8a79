/*
 * Carries one ad event's values as strings. Each value sits in a public field with a plain getter
 * and setter, and nothing is checked or converted, so callers can read or write a field directly
 * or through its accessors. Only site_id and soft_id start with a value; every other field stays
 * null until it is set.
 */
package com.pingan.iTaizhou.adGoogle.entity;

/**
 * 广告事件
 */
public class AdEvent {
    public String ad_code;//广告代码 text
    public String ad_position;//广告位置 text
    public String ad_source;//广告来源
    public String ad_status;//广告状态
    public String ad_type;//广告类型
    public String app_version;//应用版本
    public String device_id;//设备id
    public String error_code;//错误代码
    public String event;//广告事件
    public String package_name;//包名
    /**
     * Defaults to the string "0" rather than null, so an event whose site_id is never set still
     * reports "0"; setSite_id replaces it with whatever is passed, including null.
     */
    public String site_id="0";//渠道id
    /**
     * Has the same "0" default as site_id. Both are kept as strings, so "0" and "00" stay distinct
     * and nothing here parses them as numbers.
     */
    public String soft_id="0";//软件id
    public String userid;//用户id

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_position() {
        return ad_position;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_status() {
        return ad_status;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getError_code() {
        return error_code;
    }

    public String getEvent() {
        return event;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * Stores the argument exactly as given, including null or an empty string, and overwrites the
     * "0" default.
     */
    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
