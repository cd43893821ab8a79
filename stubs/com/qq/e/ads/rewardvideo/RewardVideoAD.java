// Stand-in for the GDT (Tencent) ad SDK: answers at once with a placeholder ad; no network.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final String postId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String postId, RewardVideoADListener listener) {
        this.postId = postId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = AdError.check(postId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        listener.onADLoad();
        listener.onVideoCached();
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD(Activity activity) {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(new HashMap<String, Object>());
        listener.onADClose();
    }
}
