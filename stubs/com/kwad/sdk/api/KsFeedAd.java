// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adsdk.stub.AdPlaceholder;

public class KsFeedAd {
    private transient View view;

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = AdPlaceholder.create(context);
        }
        return view;
    }
}
