package com.pingan.iTaizhou.window;

/**
 * 全局悬浮广告配置
 */
public class GlobalConfig {
    public String is_forbid;//"1" 显示悬浮广告

    public String getIs_forbid() {
        return is_forbid;
    }
}
