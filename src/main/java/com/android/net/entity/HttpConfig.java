package com.android.net.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带上的默认参数
 */
public class HttpConfig {
    private static Map<String, String> defaultParams = new HashMap<>();

    public static void setDefaultParams(Map<String, String> params) {
        defaultParams = params == null ? new HashMap<String, String>() : params;
    }

    public static Map<String, String> getDefaultParams() {
        return defaultParams;
    }
}
