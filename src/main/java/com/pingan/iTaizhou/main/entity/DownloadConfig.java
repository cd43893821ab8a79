package com.pingan.iTaizhou.main.entity;

/**
 * 下载配置
 */
public class DownloadConfig {
    public String package_name;//包名
    public String apk_path;//apk 地址
    public String h5_url;//h5 地址
    public String apk_name;//apk 名称

    public String getPackage_name() {
        return package_name;
    }

    public String getApk_path() {
        return apk_path;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getApk_name() {
        return apk_name;
    }
}
