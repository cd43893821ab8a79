// Stand-in for the GDT (Tencent) ad SDK: answers at once with a placeholder ad; no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adsdk.stub.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdPlaceholder.create(context));
    }

    public void render() {
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }
}
