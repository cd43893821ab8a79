/*
 * Binds a vertical list of cartoon titles. Each row shows a bolded title, an intro, tags, a
 * VIP-state badge and a cover. Every cover is given the same fixed height, computed once from an
 * 80dp width.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.CartoonItem;

import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.event.RoundOutlineProvider;
import app.user.UserManager;

import java.util.List;

/**
 * 漫画标题列表适配器
 */
public class CartoonTitlesAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    // 宽为80dp，根据78:105比例计算高度
    public final int coverHeight;

    public CartoonTitlesAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_titles, data);
        // The height follows the 78:105 ratio with integer division. Example: if dpToPx(80) is
        // 240, then 240 × 105 = 25200 and 25200 / 78 = 323px.
        coverHeight = ScreenUtils.getInstance().dpToPx(80) * 105 / 78;
    }

    @Override
    public void convert(BaseViewHolder holder, CartoonItem item) {
        if (item != null) {
            holder.itemView.setTag(item);
            TextView titleView = holder.getView(R.id.item_title);
            titleView.setText(item.getTitle());
            // Fake bold draws heavier glyphs through the paint, so no bold typeface is needed.
            titleView.getPaint().setFakeBoldText(true);

            ImageView statusView = holder.getView(R.id.item_book_status);
            // VIP状态显示
            statusView.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.ic_vle_status_ldcrr_vip : R.drawable.ic_icuoc_status_oswp_noimal);

            holder.setText(R.id.item_desp, item.getIntro())
                    .setText(R.id.item_dec, item.getTags());

            ImageView cover = holder.getView(R.id.item_cover);
            // 封面圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(3)));
            }
            // 比例固定
            cover.getLayoutParams().height = coverHeight;
            // The cover starts with the same VIP-dependent drawable as the badge until the loader
            // brings in the item's cover.
            cover.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.ic_vle_status_ldcrr_vip : R.drawable.ic_icuoc_status_oswp_noimal);
            ImageLoader.getInstance().loadImage(cover, item.getCover());
        }
    }
}
