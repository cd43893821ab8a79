/*
 * Holds one ad error: a numeric code plus message, ad code and scene strings. The no-argument
 * constructor leaves code at 0 and the strings null, while the four-argument constructor fills
 * every field at once. It does not extend Throwable, so it can be passed around as data but cannot
 * be thrown.
 */
package com.pingan.iTaizhou.adGoogle.entity;

/**
 * 广告异常实体类
 */
public class AdException {
    public int code;//错误码
    public String message;//错误信息
    public String ad_code;//广告代码
    public String ad_scene;//广告场景
    public AdException(){}

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_scene() {
        return ad_scene;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_scene(String ad_scene) {
        this.ad_scene = ad_scene;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AdException(int code, String message, String ad_code, String ad_scene) {
        this.code = code;
        this.message = message;
        this.ad_code = ad_code;
        this.ad_scene = ad_scene;
    }
}
