/*
 * Binds the cartoon category result list, a mix of book cells and feed ads. Book cells get a cover
 * height fixed once in the constructor, so every cover keeps the same aspect ratio whatever image
 * loads into it. Ad rows reuse an ad view held by the item, detaching it from any earlier parent
 * before adding it here. Each cell is tagged with its item for click handlers.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kwad.sdk.api.KsFeedAd;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.CartoonItem;

import app.config.AppUtils;
import app.config.ChapterAdHelper;
import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.event.RoundOutlineProvider;
import app.user.UserManager;

import java.util.List;

/**
 * 漫画分类列表适配器
 */
public class CartoonClassAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {
    // 每行三项，根据112:150比例计算高度
    public final int itemHeight;

    public CartoonClassAdapter(@Nullable List<CartoonItem> data) {
        super(data);
        // Three cells per row share the screen width less 39dp of spacing, and height is width ×
        // 150 / 112 in integer arithmetic. Example: if the screen is 1080px and dpToPx(39) is 117,
        // then (1080 − 117) / 3 = 321, 321 × 150 = 48150, and / 112 = 429px.
        itemHeight = (ScreenUtils.getInstance().getScreenWidth() - ScreenUtils.getInstance().dpToPx(39)) / 3 * 150 / 112;
        // Entries of an unrecognised type inflate a placeholder that convert leaves unbound.
        addItemType(CartoonItem.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonItem.DATA_ITEM_BOOK, R.layout.item_cartoon_item_class);
        addItemType(CartoonItem.DATA_ITEM_AD, R.layout.item_adv);
    }

    @Override
    public void convert(BaseViewHolder holder, CartoonItem item) {
        if (item != null) {
            // Only book and ad types are bound; anything else keeps the placeholder as inflated.
            switch (item.getItemType()) {
                case CartoonItem.DATA_ITEM_BOOK:
                    // 单项条目
                    bindItem(holder, item);
                    break;
                case CartoonItem.DATA_ITEM_AD:
                    // 广告
                    bindAdView(holder, item);
                    break;
            }
        }
    }

    // 绑定消息流广告
    public final void bindAdView(BaseViewHolder holder, CartoonItem item) {
        if (item != null) {
            TTNativeExpressAd ttNativeExpressAd = item.getTtNativeExpressAd();
            KsFeedAd ksFeedAd = item.getKsFeedAd();
            // The container is rounded and sized to the screen width less 32dp, and its content
            // height wraps the ad's own height.
            FrameLayout adView = holder.getView(R.id.item_ad_group);
            // 圆角广告
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                adView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
            }
            // 屏幕宽度减去左右边距共32dp
            float maxWidth = ScreenUtils.getInstance().getScreenWidthDp() - 32.0f;
            adView.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(maxWidth);
            adView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A reused holder may still hold the previous row's ad, so it is emptied first.
            adView.removeAllViews();
            if (ttNativeExpressAd != null) {
                // Detaching first is required because addView throws if the ad view still belongs
                // to another row's container.
                AppUtils.getInstance().removeFromParent(ttNativeExpressAd.getExpressAdView());
                adView.addView(ttNativeExpressAd.getExpressAdView());
            } else if (ksFeedAd != null) {
                AppUtils.getInstance().removeFromParent(ksFeedAd.getFeedView(mContext));
                adView.addView(ksFeedAd.getFeedView(mContext));
            }
        }
    }

    // 绑定单项
    public final void bindItem(BaseViewHolder holder, CartoonItem item) {
        if (item != null) {
            holder.itemView.setTag(item);

            // The badge depends only on the current user's VIP state, not on the book, so every
            // cell shows the same badge.
            ImageView statusView = holder.getView(R.id.item_book_status);
            // VIP状态显示
            statusView.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.ic_vle_status_ldcrr_vip : R.drawable.ic_icuoc_status_oswp_noimal);

            // Setting the height on the group rather than the image keeps the cover and its
            // overlays at one fixed size.
            View coverGroup = holder.getView(R.id.item_book_group);
            // 比例固定
            coverGroup.getLayoutParams().height = itemHeight;
            // 封面圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                coverGroup.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(3)));
            }

            // The category line joins the titles of the book's categories into one string through
            // ChapterAdHelper.
            holder.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_category, ChapterAdHelper.getInstance().joinCategoryTitles(item.getCategory()));

            ImageView coverView = holder.getView(R.id.item_book_cover);
            // The cover first gets the same drawable as the status badge, then the loader is asked
            // to load the real cover from the item's URL.
            coverView.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.ic_vle_status_ldcrr_vip : R.drawable.ic_icuoc_status_oswp_noimal);
            ImageLoader.getInstance().loadImage(coverView, item.getCover());
        }
    }

}
