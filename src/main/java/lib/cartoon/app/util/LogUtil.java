package lib.cartoon.app.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
