// Stand-in for the KS SDK's error logger: logs the throwable.
package com.kuaishou.weapon.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable throwable) {
        Log.w("weapon", throwable);
    }
}
