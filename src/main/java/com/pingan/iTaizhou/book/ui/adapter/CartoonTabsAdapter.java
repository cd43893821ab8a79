/*
 * Shows the cartoon category tabs, each as a title over a rounded icon loaded from the tab's icon
 * URL.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.ClassTab;

import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.event.RoundOutlineProvider;

import java.util.List;

/**
 * 漫画分类标签适配器
 */
public class CartoonTabsAdapter extends BaseQuickAdapter<ClassTab, BaseViewHolder> {
    public CartoonTabsAdapter(@Nullable List<ClassTab> data) {
        super(R.layout.item_cartoon_tabs, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ClassTab item) {
        // Unlike the other adapters, there is no null guard, so the data list must not contain
        // null entries.
        holder.itemView.setTag(item);

        ImageView headerView = holder.getView(R.id.item_icon);

        holder.setText(R.id.item_title, item.getTitle());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A 5dp radius is used here, larger than the 3dp used on book covers.
            headerView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(5)));
        }

        ImageLoader.getInstance().loadImage(headerView, item.getIcon());
    }
}
