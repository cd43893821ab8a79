/*
 * Shows one chapter of comic images, received as JSON in the "chapters" extra, in a vertical list
 * with a footer for moving between chapters. populateFromIntent runs from both onCreate and
 * onNewIntent. It parses the JSON, builds the list on the first call only, replaces its data and
 * scrolls to the top, and it finishes the activity when no images result. Moving forward either
 * opens ChapterMoreActivity when no next title is known, or asks ChapterPresenter to load the next
 * chapter, sometimes after a DeblockingDialog. showBookChapters then starts this activity again
 * with the new chapter's JSON. Error code 4000 starts a rewarded ad, and a delayed
 * ChapterQueryTask then reports the unlock and reloads the chapter; 4100 leads through a VIP
 * dialog to a second reward flow.
 */
package com.pingan.iTaizhou.book.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.base.BaseActivity;
import com.pingan.iTaizhou.book.entity.Chapter;
import com.pingan.iTaizhou.book.entity.ChapterImage;
import com.pingan.iTaizhou.book.entity.ChapterInfo;
import com.pingan.iTaizhou.book.ui.adapter.CartoonImageAdapter;
import com.pingan.iTaizhou.book.ui.view.ChapterFooterView;
import com.pingan.iTaizhou.model.AppLinerLayoutManager;

import ad.config.AdConfig;
import ad.manager.AdScheduler;
import ad.manager.RewardLauncher;
import app.popup.AdPopupManager;
import app.book.listener.ChapterNavigator;
import app.book.presenter.ChapterPresenter;
import app.popup.dialog.DeblockingDialog;
import app.popup.dialog.VipInvalidDialog;
import app.book.view.BookChapterView;
import app.core.IntentRouter;
import app.core.StorageManager;
import app.user.callback.ResultCallback;
import app.user.UserManager;
import app.config.AppUtils;
import app.config.ChapterAdHelper;
import app.hint.ToastUtils;

import java.util.List;

/**
 * 漫画阅读界面 page
 */

public class CartoonImageActivity extends BaseActivity<ChapterPresenter> implements ChapterNavigator, BookChapterView {

    private CartoonImageAdapter chapterAdapter;
    private ChapterFooterView footerView;
    private AppLinerLayoutManager layoutManager;
    /**
     * Static and read once, when the class is initialized, from the app's string set. getNextTitle
     * shows it in the footer when no next chapter title is known.
     */
    public static String UN_ALL_CHAPTER = AppUtils.getInstance().getStrings().getUnlocker_all();

    /**
     * bookId, cover, title and description are only overwritten by non-empty extras, so they keep
     * earlier values across intents. nextChapterId and nextChapterTitle are replaced on every
     * intent and may become null.
     */
    private String bookId, cover, title, description, nextChapterId, nextChapterTitle;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before populateFromIntent runs, because the footer callbacks
        // and loadChapter depend on it.
        this.presenter = new ChapterPresenter();
        this.presenter.setView(this);
        setContentView(R.layout.activity_cartoon_image);
        populateFromIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        populateFromIntent(intent);
    }

    /**
     * Extracts the chapter JSON and navigation fields from an intent and shows the images. The
     * activity finishes when the JSON is empty, cannot be parsed or holds no images.
     */
    private void populateFromIntent(Intent intent) {
        String chapters = intent.getStringExtra("chapters");
        // An empty extra finishes the activity at once, before the finally block, so the footer
        // title and ad loading are skipped.
        if (TextUtils.isEmpty(chapters)) {
            finish();
            return;
        }
        nextChapterId = intent.getStringExtra("next_id");
        nextChapterTitle = intent.getStringExtra("next_title");

        // Guards keep the old value when an extra is absent. showBookChapters sends only "id", so
        // a new chapter intent does not carry cover, title or description.
        if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
            bookId = intent.getStringExtra("id");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("cover"))) {
            cover = intent.getStringExtra("cover");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            title = intent.getStringExtra("title");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("desp"))) {
            description = intent.getStringExtra("desp");
        }
        List<ChapterImage> images = null;
        try {
            // Any parse failure is caught by the Throwable handler. images then stays null, and
            // the finally block finishes the activity.
            ChapterInfo info = new Gson().fromJson(chapters, new TypeToken<ChapterInfo>() {
            }.getType());
            if (info != null) {
                images = info.getList();
            }
            // The RecyclerView, layout manager, adapter and footer are built only on the first
            // successful pass. Later intents reuse them and only swap the data.
            if (chapterAdapter == null) {
                RecyclerView recyclerView = findViewById(R.id.image_recycler_view);
                layoutManager = new AppLinerLayoutManager(this, AppLinerLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                chapterAdapter = new CartoonImageAdapter(null);
                chapterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item's data is read from the clicked view's tag, not from the
                        // adapter by position. Taps on items without a ChapterImage tag or without
                        // a jump URL do nothing.
                        Object obj = view.getTag();
                        if (!(obj instanceof ChapterImage)) {
                            return;
                        }
                        ChapterImage image = (ChapterImage) obj;
                        if (TextUtils.isEmpty(image.getJump_url())) {
                            return;
                        }
                        IntentRouter.route(image.getJump_url());
                    }
                });
                // The footer receives this activity as its ChapterNavigator, so its controls reach
                // lastChapter and nextChapter.
                footerView = new ChapterFooterView(this);
                footerView.setListener(this);
                chapterAdapter.addFooterView(footerView);
                recyclerView.setAdapter(chapterAdapter);
            }
            // setNewData replaces the list instead of appending, so only the current chapter's
            // images are shown.
            chapterAdapter.setNewData(images);
            if (layoutManager != null) {
                // Returns the list to the first image so that a new chapter does not open at the
                // old scroll position.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            // Sends "e" to StorageManager's observers after each chapter that is displayed without
            // an exception.
            StorageManager.getInstance().notifyObservers("e");
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after a parse failure. The footer title is refreshed
            // whenever the footer exists, including when the activity is about to finish.
            if (footerView != null) {
                footerView.setNextChapterTitle(getNextTitle());
            }
            // A null list, an empty list or an exception all finish the activity. An ad is
            // scheduled only when at least one image is shown.
            if (images != null && images.size() > 0) {
                AdScheduler.getInstance().loadAdWithDefaultDelay();
            } else {
                finish();
            }
        }
    }

    /**
     * For example, a null or empty nextChapterTitle yields UN_ALL_CHAPTER, and "Ch 5" yields "Ch
     * 5".
     */
    private String getNextTitle() {
        return (TextUtils.isEmpty(nextChapterTitle)) ? UN_ALL_CHAPTER : nextChapterTitle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Popup scheduling is active only while the activity is in the foreground, because onPause
        // cancels it.
        AdPopupManager.getInstance().scheduleFromConfig(AppUtils.getInstance().getStopNum());
    }

    @Override
    public void onPause() {
        super.onPause();
        AdPopupManager.getInstance().cancelScheduled();
    }

    @Override
    public void lastChapter() {
        // Going to the previous chapter is done through back navigation rather than through a
        // presenter load.
        onBackPressed();
    }

    @Override
    public void nextChapter() {
        // An empty next title means there is no next chapter. The book's fields are then forwarded
        // to ChapterMoreActivity instead of loading anything.
        if (TextUtils.isEmpty(nextChapterTitle)) {
            Intent intent = new Intent(getContext(), ChapterMoreActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", bookId);
            intent.putExtra("cover", cover);
            intent.putExtra("title", title);
            intent.putExtra("desp", description);
            startActivity(intent);
        } else {
            loadChapter();
        }

    }

    @Override
    public void showBookChapters(ChapterInfo chapters) {
        closeLoadingDialog();
        // The loaded chapter is turned back into JSON, so the new intent goes through the same
        // populateFromIntent parsing path. Only id and the next-chapter fields go with it.
        String chapterJson = new Gson().toJson(chapters);
        Intent intent = new Intent(this, CartoonImageActivity.class);
        intent.putExtra("chapters", chapterJson);
        intent.putExtra("id", bookId);
        intent.putExtra("next_title", chapters.getNext_chapter_title());
        intent.putExtra("next_id", chapters.getNext_chapter_id());
        startActivity(intent);
    }

    @Override
    public void showErrorView(int errorCode, String msg) {
        // Hides the spinner started by showLoading before the message toast appears.
        closeLoadingDialog();
        ToastUtils.show(msg);
    }

    /**
     * 加载章节数据
     */
    private void loadChapter() {
        // A chapter whose free flag is "1" loads directly. Otherwise, when is_youxun is "2" and
        // the guide is enabled, the load waits for DeblockingDialog's submit; in all other cases
        // it loads directly. Each path skips the request while the presenter is already loading,
        // which avoids duplicate requests.
        Chapter chapter = ChapterAdHelper.getInstance().findChapter(nextChapterId);
        if (chapter != null && "1".equals(chapter.getFree())) {
            if (presenter != null && !presenter.isLoading())
                presenter.loadChapter(bookId, nextChapterId);
            return;
        }
        boolean guideEnabled = UserManager.getInstance().isGuideEnabled();
        if ("2".equals(AppUtils.getInstance().getAppConfig().getIs_youxun()) && guideEnabled) {
            DeblockingDialog deblockingDialog = new DeblockingDialog(getContext());
            deblockingDialog.setListener(new DeblockingDialog.DeblockingListener() {
                @Override
                public void onSubmit() {
                    if (presenter == null || presenter.isLoading())
                        return;
                    presenter.loadChapter(bookId, nextChapterId);
                }
            });
            deblockingDialog.show();
            return;
        }
        if (presenter != null && !presenter.isLoading())
            presenter.loadChapter(bookId, nextChapterId);
    }


    /**
     * Plays a rewarded ad for SCENE_SUPER_USER. Only a rewarded result is reported, with null book
     * and chapter ids and the clicked flag sent as "1" or "0". The outcome is toasted as
     * "code:…,msg:…" or "成功".
     */
    private void requestDeblock() {
        RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_SUPER_USER, new RewardLauncher.RewardResultCallback() {
            @Override
            public void onResult(boolean rewarded, boolean clicked) {
                if (!rewarded)
                    return;
                UserManager.getInstance().reportChapterStart(null, null, AdConfig.SCENE_SUPER_USER, clicked ? "1" : "0", new ResultCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(getContext(), "code:" + code
                                + ",msg:" + msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        Toast.makeText(getContext(), "成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Runs on the activity's handler after the delay set in queryOrderDelayed. It reports the
     * chapter unlock for SCENE_CHAPTER and reloads the chapter on success. It captures its own
     * bookId and chapterId, so a later change to the activity's fields does not affect it.
     */
    private class ChapterQueryTask implements Runnable {
        private final String bookId;
        private final String chapterId;
        private final boolean clicked;

        ChapterQueryTask(String bookId, String chapterId, boolean clicked) {
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.clicked = clicked;
        }

        @Override
        public void run() {
            showLoadingDialog("查询中,请稍后...");
            UserManager.getInstance().reportChapterStart(bookId, chapterId, AdConfig.SCENE_CHAPTER, clicked ? "1" : "0",
                    new ResultCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            closeLoadingDialog();
                            // Code 4100 gets the same VIP-invalid dialog as in showErrorView, and
                            // confirming it starts requestDeblock. Any other code only shows the
                            // message.
                            if (4100 == code) {
                                VipInvalidDialog vipInvalidDialog = new VipInvalidDialog(getContext());
                                vipInvalidDialog.showTips(AppUtils.getInstance().getStrings().getVip_invalid());
                                vipInvalidDialog.setCallback(new VipInvalidDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        CartoonImageActivity.this.requestDeblock();
                                    }
                                });
                                vipInvalidDialog.show();
                            } else {
                                ToastUtils.show(msg);
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            closeLoadingDialog();
                            // The activity may have finished during the delay or the network call,
                            // so the reload is skipped in that case.
                            if (isFinishing() || presenter == null)
                                return;
                            presenter.loadChapter(bookId, chapterId);
                        }
                    });
        }
    }

    /**
     * Shows a wait toast, then queries 1200 ms later through ChapterQueryTask.
     */
    private void queryOrderDelayed(String bookId, String chapterId, boolean clicked) {
        ToastUtils.show("请稍等...");
        // 延迟后查询解锁结果并重新加载章节
        getHandler().postDelayed(new ChapterQueryTask(bookId, chapterId, clicked), 1200);
    }

    @Override
    public void showErrorView(int errorCode, String msg, final String bookId, final String chapterId) {
        closeLoadingDialog();
        // Nothing is shown on an activity that is finishing.
        if (isFinishing())
            return;
        if (4000 == errorCode) {
            RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_CHAPTER, new RewardLauncher.RewardResultCallback() {
                @Override
                public void onResult(boolean rewarded, boolean clicked) {
                    // An unverified ad result is dropped silently. Whether the ad was clicked is
                    // still reported.
                    if (!rewarded)
                        return;
                    queryOrderDelayed(bookId, chapterId, clicked);
                }
            });
        } else if (errorCode == 0) {
            // Code 0 reaches this error handler and opens the super dialog with false.
            showCartoonSuperDialog(false);
        } else if (4100 == errorCode) {
            VipInvalidDialog vipInvalidDialog = new VipInvalidDialog(getContext());
            vipInvalidDialog.showTips(AppUtils.getInstance().getStrings().getVip_invalid());
            vipInvalidDialog.setCallback(new VipInvalidDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    requestDeblock();
                }
            });
            vipInvalidDialog.show();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        // The msg argument is ignored, and a fixed text is shown instead.
        showLoadingDialog("获取章节中,请稍等...");
    }
}
