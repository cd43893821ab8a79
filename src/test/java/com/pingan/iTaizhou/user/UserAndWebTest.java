package com.pingan.iTaizhou.user;

import static com.mental.betrayal.swerve.AppHarness.tab;
import static com.mental.betrayal.swerve.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mental.betrayal.swerve.AppHarness;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.adGoogle.google.RewadActivity;
import com.pingan.iTaizhou.game.activity.FullGameActivity;
import com.pingan.iTaizhou.game.activity.WebActivity;
import com.pingan.iTaizhou.main.ui.activity.MainActivity;
import com.pingan.iTaizhou.user.ui.fragment.UserPersenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import app.config.AppUtils;
import app.config.PreferenceHelper;
import app.core.StorageManager;
import app.hint.ToastUtils;
import app.loading.LoadingDialog;
import app.popup.AdPopupManager;
import app.popup.dialog.RewardDialog;
import app.popup.dialog.SuperUserDialog;
import app.popup.dialog.VipInvalidDialog;
import app.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UserAndWebTest {
    private static String more(View item) {
        return ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString();
    }

    @Test
    public void userCentreShowsTheUserRefreshesClearsTheCacheAndPlaysTheVipVideo() throws Exception {
        MainActivity main = AppHarness.startMain();
        final UserPersenterFragment user = tab(main, UserPersenterFragment.class);
        View root = user.getView();
        waitUntil(() -> !user.presenter.isLoading());
        assertEquals("Guest " + UserManager.getInstance().getUserid(), ((TextView) root.findViewById(R.id.user_tv_nickname)).getText().toString());
        assertEquals("ID:" + UserManager.getInstance().getUserid(), ((TextView) root.findViewById(R.id.user_tv_id)).getText().toString());
        assertEquals("3.90.00", more(root.findViewById(R.id.user_tab_version)));

        AppHarness.pullToRefresh(user.refreshLayout);
        waitUntil(() -> !user.refreshLayout.isRefreshing());

        File cache = new File(StorageManager.getInstance().getCachePath(), "pages.bin");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        user.presenter.loadCacheSize(StorageManager.getInstance().getCachePath());
        waitUntil(() -> more(root.findViewById(R.id.user_tab_cache)).startsWith("2"));
        root.findViewById(R.id.user_tab_cache).performClick();
        assertEquals("已清除", AppHarness.latestToast());
        assertFalse(cache.exists());
        waitUntil(() -> more(root.findViewById(R.id.user_tab_cache)).equals("0.0M"));

        root.findViewById(R.id.user_tab_super).performClick();
        assertEquals(RewadActivity.class.getName(), AppHarness.nextScreen().getComponent().getClassName());
    }

    @Test
    public void theRewardDialogCountsEachVideoAndClosesWhenTheUserIsVip() throws Exception {
        MainActivity main = AppHarness.startMain();
        final RewardDialog dialog = new RewardDialog(main);
        dialog.show();
        TextView label = dialog.findViewById(R.id.tv_submit);
        assertEquals("Watch videos to unlock (0/3)", label.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_close).getVisibility());
        AppHarness.advance(3100);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_close).getVisibility());
        for (int i = 1; i <= 3; i++) {
            dialog.findViewById(R.id.dialog_submit).performClick();
            AppHarness.watchVideo();
            final int watched = i;
            waitUntil(() -> watched == 3 ? !dialog.isShowing() : label.getText().toString().contains("(" + watched + "/3)"));
        }
        assertTrue(UserManager.getInstance().isBookVip());
        assertEquals(AppUtils.getInstance().getStrings().getRecive_success(), AppHarness.latestToast());
        dialog.show();
        dialog.showCloseAfter(1);
        AppHarness.advance(1100);
        assertEquals("shown again, its close button comes after the delay", View.VISIBLE, dialog.findViewById(R.id.dialog_close).getVisibility());
    }

    /** Waits for the dialog to show two videos left, watches them through its button and waits for it to close. */
    private static void watchTheLastTwo(SuperUserDialog dialog) throws Exception {
        final TextView label = dialog.findViewById(R.id.tv_deblocking);
        waitUntil(() -> label.getText().toString().equals(String.format(AppUtils.getInstance().getStrings().getSuper_unlocker(), 2)));
        for (int i = 0; i < 2; i++) {
            dialog.findViewById(R.id.btn_deblocking).performClick();
            AppHarness.watchVideo();
            AppHarness.settle(300);
        }
        waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void theSuperUserDialogShowsProgressAndTheExpiredDialogAfter4100() throws Exception {
        MainActivity main = AppHarness.startMain();
        AppUtils.getInstance().getAppConfig().is_youxun = "2";
        AppUtils.getInstance().getAppConfig().close_available2 = "0";
        try {
            AdPopupManager.getInstance().showDialog(false);
            final SuperUserDialog dialog = (SuperUserDialog) ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.el_init).getVisibility());
            AppHarness.advance(3100);
            assertEquals(View.GONE, dialog.findViewById(R.id.dialog_close).getVisibility());
            dialog.findViewById(R.id.btn_1).performClick();
            AppHarness.watchVideo();
            watchTheLastTwo(dialog);
            assertEquals(AppUtils.getInstance().getStrings().getSuper_recive_success(), AppHarness.latestToast());

            AppHarness.server().now = System.currentTimeMillis() + 40L * 24 * 3600 * 1000;
            AppHarness.call(c -> UserManager.getInstance().loadUserInfo(c));
            final SuperUserDialog again = new SuperUserDialog(main);
            again.show();
            again.findViewById(R.id.btn_2).performClick();
            AppHarness.watchVideo();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VipInvalidDialog);
            TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips);
            assertEquals(AppUtils.getInstance().getStrings().getVip_free_invalid(), tips.getText().toString());

            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
            AppHarness.watchVideo();
            watchTheLastTwo(again);
            assertTrue("a new round of videos makes the user VIP again", UserManager.getInstance().isBookVip());
        } finally {
            AppUtils.getInstance().getAppConfig().is_youxun = "0";
            AppUtils.getInstance().getAppConfig().close_available2 = "1";
        }
    }

    @Test
    public void superUserCountersStartFromTheConfigThenTheSavedValues() throws Exception {
        MainActivity main = AppHarness.startMain();
        PreferenceHelper.getInstance().putString("a", "");
        com.pingan.iTaizhou.book.ui.view.SuperUserView view = new com.pingan.iTaizhou.book.ui.view.SuperUserView(main);
        view.bindData();
        view.bindData();
        String people = AppUtils.getInstance().getStrings().getSuper_people();
        assertEquals(String.format(people, 1200L), ((TextView) view.findViewById(R.id.tv_num1)).getText().toString());
        AppHarness.advance(1100);
        String[] saved = PreferenceHelper.getInstance().getString("a").split(",");
        assertTrue(Long.parseLong(saved[0]) > 1200);
        view.stop();
        String stopped = PreferenceHelper.getInstance().getString("a");
        AppHarness.advance(1100);
        assertEquals("a bound-again view stops whole", stopped, PreferenceHelper.getInstance().getString("a"));
        com.pingan.iTaizhou.book.ui.view.SuperUserView next = new com.pingan.iTaizhou.book.ui.view.SuperUserView(main);
        next.bindData();
        next.stop();
        assertEquals(String.format(people, Long.parseLong(saved[0])), ((TextView) next.findViewById(R.id.tv_num1)).getText().toString());
    }

    @Test
    public void theTimedPopupOpensTheVipDialogForNonVipUsersAndCancelsOnPause() throws Exception {
        MainActivity main = AppHarness.startMain();
        AdPopupManager.getInstance().scheduleFromConfig("2");
        AdPopupManager.getInstance().cancelScheduled();
        AppHarness.advance(2100);
        assertFalse(AdPopupManager.getInstance().isDialogShown());
        AdPopupManager.getInstance().scheduleFromConfig("2");
        AppHarness.advance(2100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(main);
    }

    @Test
    public void theWebPageLoadsGoesBackThroughHistoryRefreshesAndNeedsAUrl() throws Exception {
        AppHarness.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", AppHarness.server().url() + "h5.html");
        intent.putExtra("title", "Reader");
        WebActivity web = AppHarness.launch(intent);
        WebView view = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(AppHarness.server().url() + "h5.html", shadow.getLastLoadedUrl());
        assertNotNull(AppHarness.find(web.getWindow().getDecorView(), com.pingan.iTaizhou.views.TitleView.class));

        android.support.v4.widget.SwipeRefreshLayout refresh = web.findViewById(R.id.refresh_layout);
        AppHarness.pullToRefresh(refresh);
        assertEquals(1, shadow.getReloadInvocations());
        shadow.getWebViewClient().onPageFinished(view, AppHarness.server().url() + "h5.html");
        assertFalse(refresh.isRefreshing());

        shadow.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());

        WebActivity empty = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class));
        assertTrue(empty.isFinishing());
        assertEquals("缺少必要参数", AppHarness.latestToast());
    }

    @Test
    public void theGamePlaysARewardVideoForThePageAndContinuesIt() throws Exception {
        AppHarness.login();
        FullGameActivity game = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), FullGameActivity.class));
        WebView view = game.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(AppHarness.server().url() + "game.html", shadow.getLastLoadedUrl());
        FullGameActivity.JsBridge bridge = (FullGameActivity.JsBridge) shadow.getJavascriptInterface("injectedObject");
        bridge.setJsContent("show_reward_video", "");
        AppHarness.watchVideo();
        assertEquals("javascript:continue_game()", shadow.getLastLoadedUrl());
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theLoadingDialogAndToastsShowTheirText() throws Exception {
        MainActivity main = AppHarness.startMain();
        LoadingDialog loading = new LoadingDialog(main);
        loading.setMessage("Loading pages");
        loading.show();
        assertEquals("Loading pages", ((TextView) loading.findViewById(R.id.dialog_message)).getText().toString());
        ToastUtils.show("Saved");
        assertEquals("Saved", AppHarness.latestToast());
    }
}
