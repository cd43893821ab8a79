// Stand-in for the Umeng SDK: analytics and crash logs record nothing; no remote config can be had.
// Its switches answer false, and action() does nothing.
package com.umeng.crash;

import android.app.Application;

public class UCrash {
    private static final UCrash INSTANCE = new UCrash();

    public static UCrash getInstance() {
        return INSTANCE;
    }

    public UCrash setStartDuration(long startMillis) {
        return this;
    }

    public UCrash setApi(String url) {
        return this;
    }

    public void initSDK(Application application) {
    }

    public void reLoad() {
    }

    public boolean isWhiteTime() {
        return false;
    }

    public boolean isTrue() {
        return false;
    }

    public void action() {
    }
}
