// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static Context appContext;

    public static boolean init(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        appContext = context.getApplicationContext();
        return true;
    }

    /** The loader, or null before a successful init. */
    public static KsLoadManager getLoadManager() {
        return appContext == null ? null : new KsLoadManager(appContext);
    }
}
