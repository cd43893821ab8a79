/*
 * A bottom sheet that lists a book's chapters in a vertical list and reports the reader's choice
 * through ChapterListener. The constructor builds the list, its adapter and a footer holding the
 * cover and a "more chapters" control. setChapters fills the list and marks the selected chapter,
 * and loadCover fills the footer image. Tapping a chapter or the footer first dismisses the sheet,
 * then calls the listener if one is set.
 */
package app.popup.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.Chapter;
import com.pingan.iTaizhou.book.ui.adapter.CartoonChaptersDialogAdapter;
import com.pingan.iTaizhou.model.AppLinerLayoutManager;

import app.event.RoundOutlineProvider;
import app.config.AppUtils;
import app.config.ImageLoader;
import app.config.ScreenUtils;

import java.util.List;

public class ChaptersDialog extends BottomSheetDialog {

    /**
     * Built once in the constructor; setChapters pushes new data into it.
     */
    public final CartoonChaptersDialogAdapter adapter;
    /**
     * Footer row appended after the chapter items; loadCover looks up its cover image.
     */
    public final View footer;

    /**
     * May be null, in which case taps only dismiss the sheet.
     */
    public ChapterListener listener;

    public void setListener(ChapterListener listener) {
        this.listener = listener;
    }

    public ChaptersDialog(@NonNull final Context context) {
        super(context, R.style.ButtomAnimationStyle);
        setContentView(R.layout.dialog_chapters);
        // Sheet height is three quarters of the screen, with integer division done first: a 1001
        // px screen gives 1001 / 4 = 250, then 250 * 3 = 750 px.
        findViewById(R.id.root_layout).getLayoutParams().height = ScreenUtils.getInstance().getScreenHeight() / 4 * 3;
        RecyclerView dialogChapters = findViewById(R.id.dialog_chapters);
        dialogChapters.setLayoutManager(new AppLinerLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CartoonChaptersDialogAdapter(null, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Dismisses before checking anything, so even a tap that reports nothing closes
                // the sheet.
                dismiss();
                // The clicked view's tag must hold a Chapter; otherwise nothing is reported.
                if (listener == null || !(view.getTag() instanceof Chapter)) {
                    return;
                }
                Chapter item = (Chapter) view.getTag();
                listener.onChapterClick(item, position);
            }
        });
        footer = View.inflate(dialogChapters.getContext(), R.layout.view_footer_more_chapter, null);
        adapter.addFooterView(footer);
        dialogChapters.setAdapter(adapter);

        TextView moreChaptersButton = footer.findViewById(R.id.btn_more_chapters);
        moreChaptersButton.setText(AppUtils.getInstance().getStrings().getUnlocker_more_chapter());
        View.OnClickListener moreListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        };
        // The same handler goes on the footer root, its button and the footer itself, so a tap
        // anywhere in the footer counts as "more".
        footer.findViewById(R.id.root_more).setOnClickListener(moreListener);
        moreChaptersButton.setOnClickListener(moreListener);
        footer.setOnClickListener(moreListener);
    }

    /**
     * 加载数据
     *
     * @param data
     * @param lastChapterId
     */
    public void setChapters(List<Chapter> data, String lastChapterId) {
        if (adapter == null) return;
        // The selected id is set before the new data, so the rows bound for that data already see
        // it.
        adapter.setSelectedChapterId(lastChapterId);
        adapter.setNewData(data);
    }

    /**
     * 设置书封面
     *
     * @param cover
     */
    public void loadCover(String cover) {
        if (footer == null) return;
        ImageView view = footer.findViewById(R.id.dialog_cover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, clips the cover to 3 dp rounded corners.
            view.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(3.0F)));
        }
        ImageLoader.getInstance().loadImage(view, cover);
    }

    public interface ChapterListener {
        void onChapterClick(Chapter chapter, int position);

        void onMoreClick();
    }

}
