package com.pingan.iTaizhou.main.entity;

/**
 * 插屏广告场景开关
 */
public class ConfigAdScene {
    public String book_details_enter;//进入详情页

    public String getBook_details_enter() {
        return book_details_enter;
    }
}
