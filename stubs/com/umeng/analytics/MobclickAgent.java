// Stand-in for the Umeng SDK: analytics and crash logs record nothing; no remote config can be had.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEventObject(Context context, String event, Map<String, String> values) {
    }
}
