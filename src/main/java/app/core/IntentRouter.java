package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.iTaizhou.Cartoon;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转: 跳转地址 "任意scheme://<页面编号>?参数" 打开 ActivityNames 里该编号对应的页面, 参数作为 extras;
 * http(s) 地址用网页页面 (编号 "2") 打开
 */
public class IntentRouter {
    private static final Map<String, String> activityByCode = new HashMap<>();

    public static void registerActivities(Map<String, String> activities) {
        activityByCode.putAll(activities);
    }

    public static boolean route(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return startActivity(activityByCode.get("2"), "url", url);
        }
        String className = activityByCode.get(uri.getHost());
        if (className == null) {
            return false;
        }
        Intent intent = intent(className);
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        Cartoon.getInstance().getContext().startActivity(intent);
        return true;
    }

    public static boolean openUrl(String url) {
        return route(url);
    }

    /**
     * @param keyValues 键, 值, 键, 值 …
     */
    public static boolean startActivity(String className, String... keyValues) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        Intent intent = intent(className);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        Cartoon.getInstance().getContext().startActivity(intent);
        return true;
    }

    private static Intent intent(String className) {
        Intent intent = new Intent();
        intent.setClassName(Cartoon.getInstance().getContext(), className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
