package com.pingan.iTaizhou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.iTaizhou.adGoogle.entity.MobSdk;

import ad.config.AdConfig;
import ad.manager.KsAdManager;
import ad.manager.TtAdManager;
import ad.manager.GdtAdManager;
import app.navigation.ActivityNames;
import app.user.UserManager;

/**
 * 应用入口
 */
public class Cartoon extends Application {
    private static Cartoon instance;
    /** 当前在前台的页面 */
    private Activity topActivity;

    public static Cartoon getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityNames.registerActivities();
        UserManager.getInstance().initCrashReporter(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * 写入广告 SDK 的 id 并初始化各 SDK
     */
    public void initSdk(MobSdk mobSdk) {
        if (mobSdk == null) {
            return;
        }
        AdConfig.ksAppId = TextUtils.isEmpty(mobSdk.getKs_id()) ? "" : mobSdk.getKs_id();
        AdConfig.ttAppId = TextUtils.isEmpty(mobSdk.getTt_id()) ? "" : mobSdk.getTt_id();
        AdConfig.gdtAppId = TextUtils.isEmpty(mobSdk.getTx_id()) ? "" : mobSdk.getTx_id();
        KsAdManager.getInstance().initSdk(this);
        TtAdManager.getInstance().initSdk(this);
        GdtAdManager.getInstance().initSdk(this);
    }
}
