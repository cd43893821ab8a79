/*
 * Lays out a chapter's pages as a vertical strip of images with ad slots between them. Image rows
 * are sized from the width and height recorded on each page, so the row has its final height
 * before the bitmap arrives. Ad rows configure an ExpressAdView from the item's PostConfig and
 * start loading it each time the row is bound.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.adGoogle.photo.ExpressAdView;
import com.pingan.iTaizhou.book.entity.ChapterImage;

import app.config.AppUtils;
import app.config.ImageLoader;
import app.config.ScreenUtils;

import java.util.List;

/**
 * 漫画图片适配器
 */
public class CartoonImageAdapter extends BaseMultiItemQuickAdapter<ChapterImage, BaseViewHolder> {
    public CartoonImageAdapter(@Nullable List<ChapterImage> data) {
        super(data);
        addItemType(ChapterImage.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(ChapterImage.DATA_ITEM_IMAGE, R.layout.item_cartoon_image);
        // Ad entries use a layout holding an ExpressAdView that is configured in bindAdSpace.
        addItemType(ChapterImage.DATA_ITEM_AD, R.layout.item_recyler_space_ad);
    }

    @Override
    public void convert(BaseViewHolder holder, ChapterImage item) {
        if (item != null) {
            switch (item.getItemType()) {
                case ChapterImage.DATA_ITEM_IMAGE:
                    // 图片
                    bindImage(holder, item);
                    break;
                case ChapterImage.DATA_ITEM_AD:
                    // 广告位
                    bindAdSpace(holder, item);
                    break;
            }
        }
    }

    // 绑定图片
    public final void bindImage(BaseViewHolder holder, ChapterImage item) {
        if (item != null) {
            holder.itemView.setTag(item);
            ImageView imageView = holder.getView(R.id.item_chapter_image);

            String height = item.getHeight();
            String width = item.getWidth();
            // 宽高比例不变
            if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                // The image fills the full screen width, so the height is scaled by that width to
                // keep the page's aspect ratio.
                int parentWidth = ScreenUtils.getInstance().getScreenWidth();
                int imageWidth = AppUtils.getInstance().parseIntOrZero(width);
                int imageHeight = AppUtils.getInstance().parseIntOrZero(height);
                // A width that is empty, unparsable or "0" gives 0 here; the height is then left
                // as it is to avoid division by zero.
                if (imageWidth != 0) {
                    // Multiplying before dividing keeps precision: a 1080px screen with a page of
                    // width 800 and height 1200 gives 1080 × 1200 / 800 = 1620px.
                    int itemHeight = parentWidth * imageHeight / imageWidth;
                    imageView.getLayoutParams().height = itemHeight;
                }
            }

            ImageLoader.getInstance().loadChapterImage(imageView, item.getImg_path());
        }
    }

    // 绑定广告
    public final void bindAdSpace(BaseViewHolder holder, ChapterImage item) {
        // An ad entry without a config is skipped, so its slot stays as inflated with nothing
        // loaded.
        if (item != null && item.getAd_config() != null) {
            PostConfig config = item.getAd_config();
            ExpressAdView adView = holder.getView(R.id.item_recycler_space_ad);
            adView.setAdSource(config.getAd_source());
            adView.setAdType(config.getAd_type());
            adView.setAdPost(config.getAd_code());
            // The ad width is given in dp as the full screen width, matching the full-width image
            // rows.
            adView.setAdWidth(ScreenUtils.getInstance().getScreenWidthDp());
            adView.loadAd();
        }
    }
}
