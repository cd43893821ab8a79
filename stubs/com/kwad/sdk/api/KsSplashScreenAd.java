// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adsdk.stub.AdPlaceholder;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    public static class SplashFragment extends Fragment {
        SplashScreenAdInteractionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return AdPlaceholder.create(inflater.getContext());
        }

        @Override
        public void onResume() {
            super.onResume();
            if (listener != null) {
                SplashScreenAdInteractionListener shown = listener;
                listener = null;
                shown.onAdShowStart();
                shown.onAdShowEnd();
            }
        }
    }
}
