/*
 * Hosts one express ad inside an inflated layout: callers set source, placement id, type and
 * optional width through the setters, then call loadAd, which picks a loader by type and source.
 * Each loader passes adListener to a manager singleton, and the listener's callbacks later fill or
 * collapse adContainer, the child looked up in loadAd. Widths are kept in dp and converted to
 * pixels only when the container's layout params are written. A failed load, a failed render or a
 * close sets the container height to 0 instead of hiding the view.
 */
package com.pingan.iTaizhou.adGoogle.photo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.mental.betrayal.swerve.R;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import ad.config.AdConfig;
import ad.callback.FeedListener;
import ad.manager.KsAdManager;
import ad.manager.TtAdManager;
import ad.manager.GdtAdManager;
import app.config.ChapterAdHelper;
import app.config.ScreenUtils;

import java.util.List;

public class ExpressAdView extends FrameLayout {
    public String adSource;//广告渠道
    public String adPost;//广告位 id
    public String adType;//广告类型标识
    /**
     * Null until loadAd runs; every callback checks it for null before touching it.
     */
    public FrameLayout adContainer;
    /**
     * Both are passed to dpToPx, so they are read as dp; adWidth gets a fallback in loadAd, and
     * adHeight is derived by the banner paths or left as the caller set it (0 by default).
     */
    public float adWidth,adHeight;

    public ExpressAdView(@NonNull Context context) {
        this(context, null);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout as children of this view; ad_container inside it is looked up later,
        // in loadAd.
        inflate(context,R.layout.view_express_layout,this);
    }

    /**
     * 按渠道和类型加载广告，不支持的组合返回 false
     */
    public boolean loadAd() {
        // Nothing is requested unless all three identifiers are non-empty. A true result only
        // means a request was sent; the outcome arrives later through adListener.
        if (TextUtils.isEmpty(adSource) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(adPost)) {
            return false;
        }
        // Zero or negative counts as unset, e.g. a width of 0 becomes the screen width before any
        // loader reads it.
        if(adWidth <= 0) {
            adWidth = ScreenUtils.getInstance().getScreenWidth();
        }

        // Must come before the loaders, since loadTtBannerAd writes the container's height right
        // away.
        adContainer = findViewById(R.id.ad_container);
        // Supported pairs are feed with ks, tt or gdt; banner with tt or gdt; interstitial with tt
        // only. Any other pair returns false without a request.
        if(AdConfig.feedType.equals(adType)) {
            if(AdConfig.ksSource.equals(adSource)) {
                loadKsFeedAd();
            } else if(AdConfig.ttSource.equals(adSource)) {
                loadTtFeedAd();
            } else if(AdConfig.gdtSource.equals(adSource)) {
                loadGdtFeedAd();
            } else {
                return false;
            }
        } else if(AdConfig.bannerType.equals(adType)) {
            if(AdConfig.ttSource.equals(adSource)) {
                loadTtBannerAd();
            } else if(AdConfig.gdtSource.equals(adSource)) {
                loadGdtBannerAd();
            } else {
                return false;
            }
        } else if(AdConfig.interstitialType.equals(adType)) {
            if(AdConfig.ttSource.equals(adSource)) {
                loadTtInteractionAd();
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public void release() {
    }

    /**
     * Shared by every loader; each callback empties the container first, so a later result
     * replaces an earlier one instead of stacking beside it.
     */
    public FeedListener adListener = new FeedListener() {

        @Override
        public void onKsFeedLoaded(List<KsFeedAd> data) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                // Only the first ad is shown, and the loaders ask for a count of 1; a null or
                // empty list collapses the container to height 0.
                if (data != null && data.size() > 0) {
                    // Width follows adWidth converted to pixels, while height wraps so the feed
                    // view decides it.
                    adContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(adWidth);
                    adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    View adContent = data.get(0).getFeedView(adContainer.getContext());
                    adContainer.addView(adContent);
                } else {
                    adContainer.getLayoutParams().height = 0;
                }
            }
        }

        @Override
        public void onTtFeedLoaded(List<TTNativeExpressAd> ads) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                if (ads != null && ads.size() > 0) {
                    TTNativeExpressAd ttFeedAd = ads.get(0);
                    // The ad view is added only when rendering succeeds, using the size the render
                    // reports.
                    ttFeedAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.getLayoutParams().height = 0;
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                // The reported width and height are in dp and get the same
                                // conversion as adWidth.
                                adContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(width);
                                adContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPx(height);
                                adContainer.addView(view);
                            }
                        }
                    });
                    // The interaction listener is set first, so the render result reaches this
                    // container.
                    ttFeedAd.render();
                } else {
                    adContainer.getLayoutParams().height = 0;
                }
            }
        }

        @Override
        public void onGdtFeedLoaded(NativeExpressADView ad) {
            if(adContainer != null) {
                adContainer.removeAllViews();
                // Width follows adWidth, and height wraps the ad view as in the ks feed path.
                adContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(adWidth);
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.addView(ad);
            }
        }

        @Override
        public void onGdtBannerLoaded(UnifiedBannerView ad) {
            if(adContainer != null && ad != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(adWidth);
                // Banner height is the width divided by 6.4 and rounded: a 360 dp width gives
                // round(56.25) = 56 dp. This overwrites any adHeight the caller set.
                adHeight = Math.round(adWidth / 6.4f);
                adContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPx(adHeight);
                adContainer.addView(ad);
            }
        }

        @Override
        public void inClose() {
            // Close and error both empty the container and set its height to 0, so the space
            // collapses while this view stays in the layout.
            if(adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }
        }

        @Override
        public void onError(int code, String msg) {
            if(adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }
        }
    };

    public final void loadKsFeedAd() {
        // Asks for exactly one feed ad; the result comes back through onKsFeedLoaded.
        KsAdManager.getInstance().loadFeed(adPost,1,adListener);
    }

    public final void loadTtBannerAd() {
        // Height is 100/600 of the width, e.g. 360 dp gives 60 dp. The container is resized before
        // the request, so the space is reserved while the banner loads.
        adHeight = adWidth * 100.f / 600.f;
        if(adContainer != null) {
            adContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPx(adHeight);
        }
        TtAdManager.getInstance().loadBannerExpress(adPost,adWidth,adHeight,adListener);
    }

    public final void loadTtInteractionAd() {
        // Uses adHeight exactly as it stands, which is 0 unless the caller set it.
        TtAdManager.getInstance().loadInteractionExpress(adPost,adWidth,adHeight,adListener);
    }

    public final void loadTtFeedAd() {
        // Requests one ad; it is rendered and sized in onTtFeedLoaded.
        TtAdManager.getInstance().loadNativeExpress(adPost,1,adWidth,adHeight,adListener);
    }

    public final void loadGdtBannerAd() {
        // Gdt loaders need an Activity resolved from this view's context; the banner's size is set
        // only on load, in onGdtBannerLoaded.
        GdtAdManager.getInstance().loadBannerAd(ChapterAdHelper.getInstance().getActivity(getContext()),adPost,adListener);
    }

    public final void loadGdtFeedAd() {
        // Only the width is passed here; the container's height wraps the ad once it arrives.
        GdtAdManager.getInstance().loadNativeExpressAd(ChapterAdHelper.getInstance().getActivity(getContext()),adPost,1,adWidth,adListener);
    }

    /**
     * The setters only store values; nothing is requested until loadAd runs again.
     */
    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdPost(String adPost) {
        this.adPost = adPost;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(float adHeight) {
        this.adHeight = adHeight;
    }

}
