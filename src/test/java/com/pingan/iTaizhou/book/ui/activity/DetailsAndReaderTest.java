package com.pingan.iTaizhou.book.ui.activity;

import static com.mental.betrayal.swerve.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mental.betrayal.swerve.AppHarness;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.ChapterImage;
import com.pingan.iTaizhou.book.entity.ChapterInfo;
import com.pingan.iTaizhou.book.ui.adapter.CartoonImageAdapter;
import com.pingan.iTaizhou.book.ui.view.ChapterFooterView;
import com.pingan.iTaizhou.book.ui.view.RecommendCartoons;
import com.pingan.iTaizhou.game.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ad.config.AdConfig;
import app.config.AppUtils;
import app.config.ScreenUtils;
import app.popup.dialog.ChaptersDialog;
import app.popup.dialog.DeblockingDialog;
import app.popup.dialog.RewardDialog;
import app.popup.dialog.VipInvalidDialog;
import app.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class DetailsAndReaderTest {
    private static CartoonDetailsActivity details(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonDetailsActivity.class);
        intent.putExtra("id", id);
        final CartoonDetailsActivity activity = AppHarness.launch(intent);
        waitUntil(() -> activity.details != null || activity.statusView.getVisibility() == View.VISIBLE
                && !activity.presenter.isLoading() && activity.statusView.getMessage().length() > 0);
        return activity;
    }

    private static void tap(CartoonDetailsActivity activity, int index) throws Exception {
        RecyclerView strip = activity.findViewById(R.id.chapter_recycler);
        strip.scrollToPosition(index);
        AppHarness.settle(50);
        strip.getLayoutManager().findViewByPosition(index).performClick();
    }

    private static Intent tapChapter(CartoonDetailsActivity activity, int index) throws Exception {
        tap(activity, index);
        return AppHarness.nextScreen();
    }

    @Test
    public void detailsShowTheCartoonAndALoadErrorOffersARetry() throws Exception {
        AppHarness.login();
        CartoonDetailsActivity activity = details("101");
        assertEquals("Sky Blade", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, activity.chaptersAdapter.getData().size());
        assertEquals(2, activity.chatsAdapter.getData().size());
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.categorys)).getChildCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_like)).getText().toString().contains("100"));
        RecyclerView recommended = activity.recommendView.findViewById(R.id.view_like_recycler);
        waitUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0);
        java.lang.reflect.Field notifier = app.core.StorageManager.class.getDeclaredField("notifier");
        notifier.setAccessible(true);
        java.util.Observable observers = (java.util.Observable) notifier.get(app.core.StorageManager.getInstance());
        int open = observers.countObservers();
        activity.finish();
        AppHarness.destroy(activity);
        assertEquals("a closed details screen stops observing", open - 1, observers.countObservers());

        CartoonDetailsActivity missing = details("999");
        assertEquals(View.VISIBLE, missing.statusView.getVisibility());
        missing.cartoonId = "102";
        missing.statusView.performClick();
        waitUntil(() -> missing.details != null);
        assertEquals("102", missing.details.getId());
    }

    @Test
    public void followAndLikeToggleOnTheServerAndTheIconsFollow() throws Exception {
        AppHarness.login();
        final CartoonDetailsActivity activity = details("103");
        activity.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> "1".equals(activity.followStatus));
        assertEquals(R.drawable.ic_ntl_woivp_follow,
                shadowOf(((ImageView) activity.findViewById(R.id.ic_follow_status)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.btn_like).performClick();
        waitUntil(() -> "1".equals(activity.likeStatus));
        CartoonDetailsActivity again = details("103");
        assertEquals("1", again.details.getFollow());
        assertEquals("1", again.details.getUser_up());
        again.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> "0".equals(again.followStatus));
        assertEquals("0", details("103").details.getFollow());
    }

    @Test
    public void theChapterListMarksTheCurrentOneOpensChaptersAndMoreChapters() throws Exception {
        AppHarness.login();
        CartoonDetailsActivity activity = details("104");
        activity.findViewById(R.id.btn_chapter).performClick();
        ChaptersDialog dialog = (ChaptersDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, dialog.adapter.getData().size());
        dialog.listener.onMoreClick();
        Intent more = AppHarness.nextScreen();
        assertEquals(ChapterMoreActivity.class.getName(), more.getComponent().getClassName());
        dialog.listener.onChapterClick(dialog.adapter.getData().get(1), 1);
        Intent reader = AppHarness.nextScreen();
        assertEquals(CartoonImageActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("10402", activity.chaptersAdapter.getSelectedChapterId());
    }

    @Test
    public void aPaidChapterOpensAfterAVideoAndAVipChapterOffersVip() throws Exception {
        AppHarness.login();
        CartoonDetailsActivity activity = details("105");
        assertEquals(CartoonImageActivity.class.getName(), tapChapter(activity, 0).getComponent().getClassName());

        tap(activity, 2);
        AppHarness.watchVideo();
        AppHarness.advance(1300);
        Intent reader = AppHarness.nextScreen();
        assertEquals(CartoonImageActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("10503", new Gson().fromJson(reader.getStringExtra("chapters"), ChapterInfo.class).getNow_chapter_id());

        tap(activity, 3);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
    }

    @Test
    public void anExpiredVipGetsTheExpiredDialogWhoseVideoRenewsIt() throws Exception {
        AppHarness.login();
        for (int i = 0; i < 3; i++) {
            AppHarness.call(c -> UserManager.getInstance().reportChapterEnd(null, null, AdConfig.SCENE_SUPER_USER, "0", c));
        }
        AppHarness.server().now = System.currentTimeMillis() + 40L * 24 * 3600 * 1000;
        CartoonDetailsActivity activity = details("106");
        tap(activity, 3);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VipInvalidDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        AppHarness.watchVideo();
        waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CartoonImageActivity.class.getName(), tapChapter(activity, 3).getComponent().getClassName());
    }

    @Test
    public void theReaderSizesPagesLoadsTheNextChapterAndEndsInMoreChapters() throws Exception {
        AppHarness.login();
        CartoonDetailsActivity details = details("107");
        final CartoonImageActivity reader = AppHarness.launch(tapChapter(details, 0));
        RecyclerView pages = reader.findViewById(R.id.image_recycler_view);
        waitUntil(() -> pages.getChildCount() > 0);
        ImageView page = pages.getChildAt(0).findViewById(R.id.item_chapter_image);
        assertEquals(ScreenUtils.getInstance().getScreenWidth() * 1000 / 720, page.getLayoutParams().height);
        assertEquals(ChapterImage.DATA_ITEM_AD, ((CartoonImageAdapter) pages.getAdapter()).getData().get(2).getItemType());
        pages.scrollToPosition(pages.getAdapter().getItemCount() - 1);
        AppHarness.settle(50);
        ChapterFooterView footer = AppHarness.find(reader.getWindow().getDecorView(), ChapterFooterView.class);
        assertEquals("下一章: Chapter 2", ((TextView) footer.getChildAt(1)).getText().toString());

        AppUtils.getInstance().getAppConfig().is_youxun = "2";
        try {
            footer.getChildAt(1).performClick();
        } finally {
            AppUtils.getInstance().getAppConfig().is_youxun = "0";
        }
        Intent second = AppHarness.nextScreen();
        assertFalse("a free next chapter needs no guide", ShadowDialog.getLatestDialog() instanceof DeblockingDialog);
        assertEquals("10702", new Gson().fromJson(second.getStringExtra("chapters"), ChapterInfo.class).getNow_chapter_id());

        Intent last = new Intent(second);
        last.putExtra("next_title", "");
        CartoonImageActivity end = AppHarness.launch(last);
        end.nextChapter();
        assertEquals(ChapterMoreActivity.class.getName(), AppHarness.nextScreen().getComponent().getClassName());

        CartoonDetailsActivity again = details("107");
        assertEquals("10702", again.details.getRecord_id());
        TextView continueLine = again.findViewById(R.id.tv_last_chapter);
        assertTrue(continueLine.getText().toString().contains("Chapter 2"));
    }

    @Test
    public void moreChaptersCountEachVideoAndUnlockTheH5PageAtTheTarget() throws Exception {
        AppHarness.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterMoreActivity.class);
        intent.putExtra("id", "108");
        intent.putExtra("title", "Night Blade");
        ChapterMoreActivity more = AppHarness.launch(intent);
        for (int i = 0; i < 3; i++) {
            more.findViewById(R.id.book_unlock).performClick();
            AppHarness.watchVideo();
            AppHarness.advance(1100);
            AppHarness.settle(300);
        }
        waitUntil(() -> "成功".equals(AppHarness.latestToast()));
        more.findViewById(R.id.book_unlock).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent web = AppHarness.nextScreen();
        assertEquals(WebActivity.class.getCanonicalName(), web.getComponent().getClassName());
        assertEquals(AppUtils.getInstance().getAppConfig().getDown_info().getH5_url(), web.getStringExtra("url"));
    }
}
