/*
 * Lists chapters inside the reading screen's pop-up chapter dialog. Rows are bound as on the
 * chapter page, with a highlighted current chapter, greyed read chapters and a lock marker, and
 * each row also shows the chapter's added time. The highlight follows selectedChapterId, which
 * callers change through the setter before refreshing the list.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.Chapter;

import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.event.RoundOutlineProvider;

import java.util.List;

/**
 * 漫画阅读弹出框章节列表适配器
 */
public class CartoonChaptersDialogAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {
    /**
     * Never null after construction or the setter, which map null or empty to ""; convert relies
     * on this when it calls equals.
     */
    public String selectedChapterId;

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data, String chapterId) {
        super(R.layout.item_cartoon_dialog_chapters, data);
        selectedChapterId = TextUtils.isEmpty(chapterId) ? "" : chapterId;
    }

    @Override
    public void convert(BaseViewHolder holder, Chapter item) {
        if (item != null) {
            holder.itemView.setTag(item);
            TextView titleView = holder.getView(R.id.item_name);
            // An id matching the selection is drawn orange; otherwise is_read "1" gives grey and
            // anything else dark grey.
            titleView.setTextColor(selectedChapterId.equals(item.getId()) ? Color.parseColor("#FF7800")
                    : Color.parseColor("1".equals(item.getIs_read()) ? "#CCCCCC" : "#333333"));
            // Only free equal to "1" hides the status marker.
            holder.getView(R.id.item_status).setVisibility("1".equals(item.getFree()) ? View.GONE : View.VISIBLE);
            titleView.setText(item.getChapter_name());
            ImageView coverView = holder.getView(R.id.item_cover);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                coverView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(3)));
            }
            TextView durationView = holder.getView(R.id.item_duration);
            // The duration view shows the chapter's addtime string as it comes from the entity.
            durationView.setText(item.getAddtime());
            ImageLoader.getInstance().loadImage(coverView, item.getChaptercover());
        }
    }

    public void setSelectedChapterId(String selectedChapterId) {
        this.selectedChapterId = TextUtils.isEmpty(selectedChapterId) ? "" : selectedChapterId;
    }
}
