/*
 * Binds the books inside a vertical home-page grid, two per row. Each cell shows a VIP-state
 * badge, a title, a category line and a cover. The cover group height is computed once in the
 * constructor so every cover keeps the same ratio.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.CartoonItem;

import app.config.ChapterAdHelper;
import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.event.RoundOutlineProvider;
import app.user.UserManager;

import java.util.List;

/**
 * 漫画栏目 - 垂直排列列表适配器
 */
public class CartoonsVerticalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    // 每行两项，根据168:100比例计算高度
    public final int itemHeight;

    public CartoonsVerticalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver, data);
        // Each cell is (screen − 38dp) / 2 wide and its height is that × 100 / 168, so covers are
        // wider than tall. Example: a 1080px screen with dpToPx(38) = 114 gives 966 / 2 = 483,
        // then 483 × 100 / 168 = 287px.
        itemHeight = (ScreenUtils.getInstance().getScreenWidth() - ScreenUtils.getInstance().dpToPx(38)) / 2 * 100 / 168;
    }

    @Override
    public void convert(BaseViewHolder holder, CartoonItem item) {
        if (item != null) {
            holder.itemView.setTag(item);

            ImageView statusView = holder.getView(R.id.item_book_status);
            // VIP状态显示
            statusView.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.ic_vle_status_ldcrr_vip : R.drawable.ic_icuoc_status_oswp_noimal);

            // The badge and the cover share this group, so the fixed height sizes both.
            View coverGroup = holder.getView(R.id.item_book_group);
            // 比例固定
            coverGroup.getLayoutParams().height = itemHeight;
            // 封面圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                coverGroup.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(3)));
            }

            // The category line is the joined titles of the item's categories.
            holder.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_category, ChapterAdHelper.getInstance().joinCategoryTitles(item.getCategory()));

            ImageView coverView = holder.getView(R.id.item_book_cover);
            // The VIP-dependent drawable shows until ImageLoader replaces it with the item's cover
            // image.
            coverView.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.ic_vle_status_ldcrr_vip : R.drawable.ic_icuoc_status_oswp_noimal);
            ImageLoader.getInstance().loadImage(coverView, item.getCover());
        }
    }

}
