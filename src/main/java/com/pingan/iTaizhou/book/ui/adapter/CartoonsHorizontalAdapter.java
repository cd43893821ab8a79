/*
 * Binds the books inside a horizontal home-page strip. Each cell shows a title, a joined category
 * line and a cover whose height is fixed once from a 112dp width.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.CartoonItem;

import app.config.ChapterAdHelper;
import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.event.RoundOutlineProvider;

import java.util.List;

/**
 * 漫画栏目 - 水平排列列表适配器
 */
public class CartoonsHorizontalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    // 宽为112dp，根据112:150比例计算高度
    public final int coverHeight;

    public CartoonsHorizontalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_hor, data);
        // The 112:150 ratio applies to a 112dp width. Example: if dpToPx(112) is 336, then 336 ×
        // 150 / 112 = 450px.
        coverHeight = ScreenUtils.getInstance().dpToPx(112) * 150 / 112;
    }

    @Override
    public void convert(BaseViewHolder holder, CartoonItem item) {
        if (item != null) {
            holder.itemView.setTag(item);

            ImageView cover = holder.getView(R.id.item_cover);
            cover.getLayoutParams().height = coverHeight;
            // 封面圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(3)));
            }

            // Categories are flattened into one display string by ChapterAdHelper.
            holder.setText(R.id.item_title, item.getTitle())
                    .setText(R.id.item_category, ChapterAdHelper.getInstance().joinCategoryTitles(item.getCategory()));

            ImageLoader.getInstance().loadImage(cover, item.getCover());
        }
    }
}
