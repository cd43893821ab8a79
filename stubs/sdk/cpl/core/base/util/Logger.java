// Stand-in for the offerwall (CPL) SDK used by app.web.BrowserFragment: local work only, no network.
package sdk.cpl.core.base.util;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("cpl", message);
    }
}
