package com.android.net.entity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备信息: 没有 imei/oaid 时用一个安装后不变的 uid 标识设备
 */
public class GoagalInfo {
    private static final GoagalInfo INSTANCE = new GoagalInfo();

    public static GoagalInfo get() {
        return INSTANCE;
    }

    public synchronized String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("goagal", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
