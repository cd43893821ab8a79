/*
 * Binds the multi-section cartoon home list, in which each CartoonIndex entry is drawn as a
 * banner, a vertical book grid, a horizontal book strip or a feed ad. The constructor maps each
 * item type to its layout. convert then dispatches each entry to one bind method by its type. The
 * banner and both book lists hand the whole entry to a custom view that fills itself. The ad row
 * instead moves a ready-made ad view from the entry into its own container.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kwad.sdk.api.KsFeedAd;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.CartoonIndex;
import com.pingan.iTaizhou.book.ui.view.CartoonBanner;
import com.pingan.iTaizhou.book.ui.view.CartoonsHorizontal;
import com.pingan.iTaizhou.book.ui.view.CartoonsVertical;

import app.config.AppUtils;
import app.config.ScreenUtils;
import app.event.RoundOutlineProvider;

import java.util.List;

/**
 * 漫画书库首页适配器
 */
public class CartoonAdapter extends BaseMultiItemQuickAdapter<CartoonIndex, BaseViewHolder> {

    /**
     * Each type constant is paired with the layout inflated for it; DATA_ITEM_UNKNOWN gets a
     * placeholder layout that convert never binds, so unrecognised entries show as empty rows
     * instead of failing.
     */
    public CartoonAdapter(List<CartoonIndex> data) {
        super(data);
        addItemType(CartoonIndex.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonIndex.DATA_ITEM_VER, R.layout.item_cartoon_list_ver);
        addItemType(CartoonIndex.DATA_ITEM_HOR, R.layout.item_cartoon_list_hor);
        addItemType(CartoonIndex.DATA_ITEM_BANNER, R.layout.item_cartoon_banner);
        addItemType(CartoonIndex.DATA_ITEM_AD, R.layout.item_index_adv);
    }


    /**
     * A null entry, or a type with no case here, leaves the inflated view untouched.
     */
    @Override
    public void convert(BaseViewHolder holder, CartoonIndex item) {
        if (item != null) {
            switch (item.getItemType()) {
                case CartoonIndex.DATA_ITEM_BANNER:
                    // 轮播图
                    bindBanner(holder, item);
                    break;
                case CartoonIndex.DATA_ITEM_VER:
                    // 垂直排列列表
                    bindVerticalBooks(holder, item);
                    break;
                case CartoonIndex.DATA_ITEM_HOR:
                    // 水平排列列表
                    bindHorizontalBooks(holder, item);
                    break;
                case CartoonIndex.DATA_ITEM_AD:
                    // 广告
                    bindAdView(holder, item);
                    break;
            }
        }
    }

    public void resumeAds() {

    }

    public void pauseAds() {
    }

    // 绑定水平排列列表
    public final void bindHorizontalBooks(BaseViewHolder holder, CartoonIndex item) {
        // The horizontal view receives the whole index entry and does its own binding, so this
        // adapter never reads the book list itself.
        CartoonsHorizontal view = holder.getView(R.id.item_books_hor);
        view.setBooks(item);
    }

    // 绑定垂直排列列表
    public final void bindVerticalBooks(BaseViewHolder holder, CartoonIndex item) {
        CartoonsVertical view = holder.getView(R.id.item_books_ver);
        view.setBooks(item);
    }

    // 绑定消息流广告
    public final void bindAdView(BaseViewHolder holder, CartoonIndex item) {
        if (item != null) {
            TTNativeExpressAd ttNativeExpressAd = item.getTtNativeExpressAd();
            KsFeedAd ksFeedAd = item.getKsFeedAd();
            // The express ad is preferred: the feed ad is shown only when the entry carries no
            // express ad, and an entry with neither ends up as an empty rounded container.
            FrameLayout adView = holder.getView(R.id.item_ad_group);
            // 圆角广告
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                adView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
            }
            // 屏幕宽度减去左右边距共32dp
            float maxWidth = ScreenUtils.getInstance().getScreenWidthDp() - 32.0f;
            // Width is worked out in dp and converted to pixels, e.g. a 360dp-wide screen gives
            // 328dp; height wraps the ad's own content.
            adView.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(maxWidth);
            adView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A recycled holder may still contain the ad view from an earlier entry, so it is
            // cleared before the current ad is added.
            adView.removeAllViews();
            if (ttNativeExpressAd != null) {
                // An Android view can have only one parent, and addView throws if it already has
                // one, so the ad view is first detached from wherever it was last shown.
                AppUtils.getInstance().removeFromParent(ttNativeExpressAd.getExpressAdView());
                adView.addView(ttNativeExpressAd.getExpressAdView());
            } else if (ksFeedAd != null) {
                AppUtils.getInstance().removeFromParent(ksFeedAd.getFeedView(mContext));
                adView.addView(ksFeedAd.getFeedView(mContext));
            }
        }
    }

    // 绑定轮播图
    public final void bindBanner(BaseViewHolder holder, CartoonIndex item) {
        // The banner view is handed the entry's banner list and manages its own paging.
        CartoonBanner banner = holder.getView(R.id.item_banners);
        banner.setNewData(item.getBanners());
    }

}
