package com.pingan.iTaizhou.main.entity;

/**
 * 定制时间段
 */
public class CoustomConfig {
    public String startime;//开始时间 HH:mm
    public String endtime;//结束时间 HH:mm

    public String getStartime() {
        return startime;
    }

    public String getEndtime() {
        return endtime;
    }
}
