package com.pingan.iTaizhou.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;

import com.mental.betrayal.swerve.AppHarness;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.ui.activity.CartoonDetailsActivity;
import com.pingan.iTaizhou.book.ui.fragment.CartoonFollowFragment;
import com.pingan.iTaizhou.game.activity.FullGameActivity;
import com.pingan.iTaizhou.main.view.MainTabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.AppUtils;
import app.core.IntentRouter;
import app.core.StorageManager;
import app.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void restore() throws Exception {
        System.setProperty("server_url", AppHarness.server().url());
        AppHarness.server().catalog.getAsJsonObject("config").addProperty("is_majia", "0");
        AppHarness.server().catalog.getAsJsonObject("config").addProperty("show_main_position", "0");
    }

    @Test
    public void startFetchesConfigLogsInAndOpensTheMainTabsOnce() throws Exception {
        Intent next = AppHarness.startFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, AppUtils.getInstance().getAppConfig().getMain_content().size());
        assertNotNull(UserManager.getInstance().getUserid());
        AppHarness.settle(300);
        assertNull(AppHarness.nextStarted());

        MainActivity main = AppHarness.launch(next);
        MainTabView tabs = main.findViewById(R.id.main_tab_layout);
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals(4, tabs.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void startingOnTheLastTabGivesItTheEdgePageMode() throws Exception {
        AppHarness.server().catalog.getAsJsonObject("config").addProperty("show_main_position", "3");
        MainActivity main = AppHarness.startMain();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals(0, main.getWindow().getDecorView().getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void theGameConfigOpensTheGameScreenInstead() throws Exception {
        AppHarness.server().catalog.getAsJsonObject("config").addProperty("is_majia", "1");
        assertEquals(FullGameActivity.class.getName(), AppHarness.startFromSplash().getComponent().getClassName());
    }

    @Test
    public void aConfigErrorShowsADialogWhoseButtonRetries() throws Exception {
        String url = AppHarness.server().url();
        System.setProperty("server_url", url + "missing/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.setProperty("server_url", url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), AppHarness.nextScreen().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesTheMainScreen() throws Exception {
        MainActivity main = AppHarness.startMain();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aJumpUrlOpensTheScreenItsCodeNames() throws Exception {
        AppHarness.startMain();
        assertTrue(IntentRouter.route("app://45?id=103"));
        Intent intent = AppHarness.nextStarted();
        assertEquals(CartoonDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("id"));
        assertFalse(IntentRouter.route("app://999?id=1"));
    }

    @Test
    public void storageEventsReachTheRegisteredScreens() throws Exception {
        MainActivity main = AppHarness.startMain();
        CartoonFollowFragment follows = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CartoonFollowFragment) follows = (CartoonFollowFragment) fragment;
        }
        final CartoonFollowFragment followTab = follows;
        AppHarness.waitUntil(() -> followTab.adapter.getData().isEmpty() && !followTab.presenter.isLoading());
        AppHarness.follow("105");
        StorageManager.getInstance().notifyObservers("d");
        AppHarness.waitUntil(() -> followTab.adapter.getData().size() == 1);
        assertEquals("105", followTab.adapter.getData().get(0).getId());
    }
}
