/*
 * Describes one ad slot entry: the code and source to load, its type, a probability, a position
 * index and a delay. Every value is a string, so readers must parse prob, show_index and
 * delayed_second themselves. Only delayed_second has a default.
 */
package com.pingan.iTaizhou.adGoogle.entity;

public class PostConfig {
    public String ad_code;//广告代码
    public String ad_source;//广告来源
    public String ad_type;//广告类型
    public String prob;//概率
    public String show_index;//广告位置
    /**
     * Defaults to "0", so an entry with no delay set reads as zero seconds rather than null.
     */
    public String delayed_second="0";//启动广告展示延迟秒数

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getDelayed_second() {
        return delayed_second;
    }

    public String getProb() {
        return prob;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }
}
