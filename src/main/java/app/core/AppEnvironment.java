package app.core;

import android.content.pm.PackageManager;

import com.pingan.iTaizhou.Cartoon;

/**
 * 应用环境信息
 */
public class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public String getVersionName() {
        try {
            return Cartoon.getInstance().getPackageManager()
                    .getPackageInfo(Cartoon.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
