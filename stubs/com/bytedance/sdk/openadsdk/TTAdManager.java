// Stand-in for the TT (Pangle/CSJ) ad SDK: answers at once with a placeholder ad; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
