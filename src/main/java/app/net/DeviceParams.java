package app.net;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.core.AppEnvironment;

/**
 * 设备参数, 作为每个请求的默认参数
 */
public class DeviceParams {
    private static final DeviceParams INSTANCE = new DeviceParams();

    public static DeviceParams getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        params.put("app_version", AppEnvironment.getInstance().getVersionName());
        return params;
    }
}
