package com.pingan.iTaizhou.main.entity;

/**
 * 渠道配置 (channelconfig.json)
 */
public class ApkConfig {
    public String site_id;//渠道id
    public String soft_id;//软件id

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }
}
