package com.pingan.iTaizhou.main.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.base.BaseTopActivity;
import com.pingan.iTaizhou.base.FragmentAdapters;
import com.pingan.iTaizhou.main.entity.ApkConfig;
import com.pingan.iTaizhou.main.entity.MainTab;
import com.pingan.iTaizhou.main.entity.TabTarget;
import com.pingan.iTaizhou.main.view.MainTabView;
import com.pingan.iTaizhou.user.entity.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.crash.UCrash;

import ad.config.AdConfig;
import ad.manager.AdConfigManager;
import ad.manager.KsAdManager;
import ad.manager.TtAdManager;
import ad.manager.GdtAdManager;
import ad.manager.AdScheduler;
import ad.manager.RewardLauncher;
import app.popup.AdPopupManager;
import app.core.StorageManager;
import app.user.callback.ResultCallback;
import app.user.UserManager;
import app.config.AppUtils;
import app.config.ChapterAdHelper;
import app.config.PageModeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen that hosts the tab fragments in a ViewPager. The tab bar and the pager keep each
 * other's selected position in step.
 */
public class MainActivity extends BaseTopActivity{

    public MainTabView mainTabView;
    public ViewPager viewPager;

    /**
     * Starts at 1 and grows after every onResume, so the first resume sees 1, the fifth sees 5,
     * and so on.
     */
    public int resumeCount = 1;

    /**
     * Builds the tabs from the app config through a callback. The analytics init below does not
     * wait for that callback.
     */
    public final void initMainTabs() {
        List<TabTarget> tabTargets = AppUtils.getInstance().getAppConfig().getMain_content();
        AppUtils.getInstance().buildTabs(tabTargets, new AppUtils.TabCallback() {
            @Override
            public void onTabsBuilt(List<Fragment> fragments, List<MainTab> tabs) {
                // With no fragments, mainTabView and viewPager stay null. The listeners below
                // check for null before using them.
                if (fragments != null && fragments.size() > 0) {
                    mainTabView = findViewById(R.id.main_tab_layout);
                    mainTabView.setTabSelectedListener(new MainTabView.TabSelectedListener() {
                        @Override
                        public void onTabSelected(int oldPos, int newPos) {
                            if (viewPager != null) {
                                try {
                                    // Passing false skips the smooth scroll, so tapping a tab
                                    // jumps straight to its page.
                                    viewPager.setCurrentItem(newPos, false);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // The tab bar and the pager both start at getMainPosition().
                    mainTabView.populateTabs(tabs, AppUtils.getInstance().getMainPosition());

                    List<String> titles = new ArrayList<>();
                    for (MainTab tab : tabs) {
                        titles.add(tab.getText());
                    }
                    FragmentAdapters adapter = new FragmentAdapters(getSupportFragmentManager(), fragments, titles);
                    viewPager = findViewById(R.id.main_view_pager);
                    viewPager.setAdapter(adapter);
                    // Keeps every page alive: the limit equals the page count (4 tabs gives a
                    // limit of 4), so switching tabs never recreates a fragment.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The first and last pages use the other page mode
                            if (position == 0 || position == viewPager.getAdapter().getCount() - 1) {
                                PageModeManager.getInstance().setPageMode(false, MainActivity.this);
                            } else {
                                PageModeManager.getInstance().setPageMode(true, MainActivity.this);

                            }

                            if (mainTabView != null) {
                                mainTabView.setCurrentPosition(position);
                            }
                            // Every page change schedules an ad load.
                            AdScheduler.getInstance().loadAdWithDefaultDelay();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    viewPager.setCurrentItem(AppUtils.getInstance().getMainPosition());
                }
            }
        });

        ApkConfig config = AppUtils.getInstance().getApkChannelConfig(getApplicationContext());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        if (config != null) {
            // The site id comes from the channel config. If that config is null, a fixed channel
            // id is used instead.
            UMConfigure.init(this.getApplicationContext(), AdConfig.appKey, config.getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
        } else
            UMConfigure.init(this.getApplicationContext(), AdConfig.appKey, "yx0022", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Runs on resume. A set chapter-ad flag is reset and triggers one ad load. Otherwise, for
     * book-VIP users with no reward in progress, the reward flow starts, and its result schedules
     * an ad load.
     */
    public final void checkPendingAds() {
        if (ChapterAdHelper.getInstance().getShown()) {
            ChapterAdHelper.getInstance().setShown(false);
            AdScheduler.getInstance().loadAdWithDefaultDelay();
        } else if (UserManager.getInstance().isBookVip() && !RewardLauncher.getInstance().isRewarding()) {
            RewardLauncher.getInstance().startForegroundActivity(getContext(),
                    new RewardLauncher.RewardResultCallback() {
                        @Override
                        public void onResult(boolean rewarded, boolean clicked) {
                            AdScheduler.getInstance().loadAdWithDefaultDelay();
                        }
                    });
        }
    }


    public final void requestInsertAd() {
        requestInsertAdInternal();
    }

    /**
     * Retries every 5 seconds with no cap until it succeeds or the activity is finishing.
     */
    public final void requestInsertAdInternal() {
        UserManager.getInstance().loadUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // Only a UserInfo result shows the insert ad; any other result is dropped.
                if (!isFinishing() && object instanceof UserInfo) {
                    showInsert();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (!isFinishing()) {
                    // Retry after five seconds
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestInsertAdInternal();
                        }
                    }, 5000L);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving takes two back presses; the string is the prompt handed to isDoubleClick.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return;
        }
        if (AppUtils.getInstance().isDoubleClick("\u518d\u6309\u4e00\u6b21\u9000\u51fa")) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UCrash.getInstance().reLoad();
        AdConfigManager.getInstance().preloadAd();
        initMainTabs();

        // The reward flow runs first and the insert request follows its result. If starting the
        // flow throws, the insert is requested straight away, so it is still made.
        if (AppUtils.getInstance().isRewardVideoDisabled()) {
            try {
                RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_DEFAULT,
                        new RewardLauncher.RewardResultCallback() {
                            @Override
                            public void onResult(boolean rewarded, boolean clicked) {
                                requestInsertAd();
                            }
                        });
            } catch (Throwable e) {
                e.printStackTrace();
                requestInsertAd();
            }
        } else {
            requestInsertAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StorageManager.getInstance().clearObservers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held back key act once. The event is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Popups are cancelled while paused and scheduled again in onResume.
        AdPopupManager.getInstance().cancelScheduled();
        // Loads a splash ad for the configured source while the activity is paused, with no
        // listener.
        PostConfig postConfig = AdConfigManager.getInstance().getSplashConfig();
        if (AdConfigManager.getInstance().isValid(postConfig)) {
            if (AdConfig.ttSource.equals(postConfig.getAd_source())) {
                TtAdManager.getInstance().loadSplashAd(postConfig.getAd_code(), null);
            } else if (AdConfig.gdtSource.equals(postConfig.getAd_source())) {
                GdtAdManager.getInstance().loadSplashAd(postConfig.getAd_code(), null, null);
            } else if (AdConfig.ksSource.equals(postConfig.getAd_source())) {
                KsAdManager.getInstance().loadSplash(postConfig.getAd_code(), null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdPopupManager.getInstance().scheduleFromConfig(AppUtils.getInstance().getStopNum());
        if (insertShown && resumeCount > 0) {
            if (ChapterAdHelper.getInstance().isYouxunEnabled()) {
                // Runs only when resumeCount is a multiple of 5, i.e. on resumes 5, 10, 15 and so
                // on.
                if (UCrash.getInstance().isWhiteTime() && UCrash.getInstance().isTrue() && resumeCount % 5 == 0) {
                    UCrash.getInstance().action();
                }
            } else {
                checkPendingAds();
            }
        }
        resumeCount++;
    }
}
