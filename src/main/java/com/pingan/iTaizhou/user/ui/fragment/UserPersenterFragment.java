/*
 * Shows the user page: nickname, ID and avatar, settings rows for super access, cache clearing and
 * version, a pull-to-refresh layout, and a stream ad. An AccountPresenter created in onViewCreated
 * runs login and cache-size loading. It reports back through the AccountView callbacks, which
 * update the header, the cache row and the refresh spinner. Login type "0" runs on creation,
 * resume and visibility without a dialog; type "1" comes from pull-to-refresh and shows a loading
 * dialog. The ad view is set up once per instance, on the first onVisible that finds a stream ad
 * code.
 */
package com.pingan.iTaizhou.user.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.adGoogle.photo.ExpressAdView;
import com.pingan.iTaizhou.base.BaseFragment;
import com.pingan.iTaizhou.user.entity.UserInfo;
import com.pingan.iTaizhou.views.SettingItemLayout;

import ad.config.AdConfig;
import ad.manager.AdConfigManager;
import ad.manager.AdScheduler;
import ad.manager.RewardLauncher;
import app.core.StorageManager;
import app.user.UserManager;
import app.user.request.AccountPresenter;
import app.user.view.AccountView;
import app.config.AppUtils;
import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.hint.ToastUtils;

import java.io.File;

/**
 * 用户界面
 */

public class UserPersenterFragment extends BaseFragment<AccountPresenter> implements AccountView {

    public UserPersenterFragment() {
    }

    /**
     * The ValidFragment lint check is suppressed because this constructor takes arguments; when
     * the system re-creates a fragment it uses the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public UserPersenterFragment(int visibilityFlag, String string) {
        this.visibilityFlag = visibilityFlag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_persenter;
    }

    @Override
    public void initViews() {

    }
    public SwipeRefreshLayout refreshLayout;
    public ExpressAdView adView;

    /**
     * Runs once per view creation, before the presenter exists, through AdScheduler's
     * default-delay load.
     */
    public final void scheduleInsertAd() {
        AdScheduler.getInstance().loadAdWithDefaultDelay();
    }

    public void refreshAdView() {
        PostConfig postConfig = AdConfigManager.getInstance().getStreamConfig();
        // Does nothing before onViewCreated has made the presenter. A non-null adView makes the
        // setup one-time. A missing config or empty ad code skips it, so a later onVisible tries
        // again.
        if (presenter != null && adView == null&&postConfig!=null&&!TextUtils.isEmpty(postConfig.getAd_code())){
            adView = (ExpressAdView) findViewById(R.id.user_ad_view);
            // Type, source and code from the stream config are all set before loadAd, at full
            // screen width.
            adView.setAdWidth(ScreenUtils.getInstance().getScreenWidth());
            adView.setAdType(postConfig.getAd_type());
            adView.setAdSource(postConfig.getAd_source());
            adView.setAdPost(postConfig.getAd_code());
            adView.loadAd();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scheduleInsertAd();
        // The presenter is made here, after super has created the view, so its callbacks find the
        // layout in place; login "0" shows no dialog.
        presenter = new AccountPresenter();
        presenter.setView(this);
        presenter.loadCacheSize(StorageManager.getInstance().getCachePath());
        presenter.login("0");
    }

    @Override
    public void initData() {
        // Gives the status-bar spacer the system status bar height, so the header starts below it.
        findViewById(R.id.user_status_bar).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        ((TextView) findViewById(R.id.user_tv_nickname)).setText(AppUtils.getInstance().urlDecode(UserManager.getInstance().getNickname()));
        ((TextView) findViewById(R.id.user_tv_id)).setText("ID:" + UserManager.getInstance().getUserid());
        ImageView avatarView = (ImageView) findViewById(R.id.user_avatar);
        // These first values come from UserManager's cache; showUserInfo replaces them when a
        // login succeeds.
        ImageLoader.getInstance().loadAvatar(avatarView, UserManager.getInstance().getAvatar());
        /**
         * 点击监听
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.user_tab_cache://缓存清理
                        // Only a true result from deleteRecursive shows the toast and measures the
                        // cache again; otherwise the old size stays on screen.
                        boolean deleted = AppUtils.getInstance().deleteRecursive(new File(StorageManager.getInstance().getCachePath()));
                        if (deleted) {
                            ToastUtils.show("已清除");
                            if (presenter != null) {
                                presenter.loadCacheSize(StorageManager.getInstance().getCachePath());
                            }
                        }
                        break;
                    case R.id.user_tab_super://开启超级会员
                        requestSuperAccess();
                        break;
                    case R.id.user_tab_version://版本更新
                        ToastUtils.show("已是最新版本");
                        break;
                }
            }
        };

        SettingItemLayout version = (SettingItemLayout) findViewById(R.id.user_tab_version);
        version.setOnClickListener(listener);
        SettingItemLayout appSuper = (SettingItemLayout) findViewById(R.id.user_tab_super);
        SettingItemLayout appCache = (SettingItemLayout) findViewById(R.id.user_tab_cache);
        SettingItemLayout appVersion = (SettingItemLayout) findViewById(R.id.user_tab_version);

        appSuper.setOnClickListener(listener);
        appCache.setOnClickListener(listener);
        appVersion.setOnClickListener(listener);

        // Row titles come from the strings config held by AppUtils.
        appSuper.setItemTitle(AppUtils.getInstance().getStrings().getSetting_user());
        appCache.setItemTitle(AppUtils.getInstance().getStrings().getSetting_cache());
        appVersion.setItemTitle(AppUtils.getInstance().getStrings().getSetting_version());
        version.setItemMoreTitle("3.90.00");
        //刷新栏
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no presenter, or a load already running, the spinner is stopped at once;
                // otherwise no callback would stop it.
                if (presenter == null || presenter.isLoading()) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Type "1" shows the loading dialog through onLoadStart. Whichever of
                // onLoginSuccess, onLoginError or onCacheSizeLoaded arrives first stops the
                // spinner.
                presenter.login("1");
                presenter.loadCacheSize(StorageManager.getInstance().getCachePath());
            }
        });
    }

    public final void requestSuperAccess() {
        // Starts a reward ad with AdConfig's reward type and default scene.
        RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_DEFAULT, new RewardLauncher.RewardResultCallback() {
            @Override
            public void onResult(boolean rewarded, boolean clicked) {

            }
        });
    }

    /**
     * 更新视图
     */
    public final void showUserInfo(UserInfo userInfo) {
        // Updates only when UserManager holds a user id. A null userInfo falls back to UserManager
        // for the nickname, ID and avatar, and the nickname is URL-decoded either way.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserid())) {
            ((TextView) findViewById(R.id.user_tv_nickname)).setText(AppUtils.getInstance().urlDecode(userInfo == null ? UserManager.getInstance().getNickname() : userInfo.getNickname()));
            ((TextView) findViewById(R.id.user_tv_id)).setText("ID:" + (userInfo == null ? UserManager.getInstance().getUserid() : userInfo.getUserid()));
            ImageView avatarView = (ImageView) findViewById(R.id.user_avatar);
            ImageLoader.getInstance().loadAvatar(avatarView, userInfo == null ? UserManager.getInstance().getAvatar() : userInfo.getAvatar());
        }
    }

    @Override
    public void onLoadStart(String type) {
        // Only the pull-to-refresh login, type "1", shows the dialog; type "0" logins stay silent.
        if ("1".equals(type)) {
            showLoadingDialog("加载中,请稍后...");
        }
    }

    @Override
    public void onLoginSuccess(String type, UserInfo userInfo) {
        // Nothing on screen changes while isActivityGone reports true.
        if (!isActivityGone()) {
            dismissLoadingDialog();
            if (refreshLayout != null && refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            showUserInfo(userInfo);
        }
    }

    @Override
    public void onCacheSizeLoaded(double cache) {
        // A cache result alone can end the refresh spinner, even before the login result arrives.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        SettingItemLayout appCache = (SettingItemLayout) findViewById(R.id.user_tab_cache);
        try {
            // %s on a double prints its Java string form with no rounding: 12.5 shows as "12.5M"
            // and 3.0 as "3.0M". A failure is only printed.
            appCache.setItemMoreTitle(String.format("%sM", cache));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginError(String type, int code, String msg) {
        if (!isActivityGone()) {
            if (refreshLayout != null && refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            dismissLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the login silently, once the presenter exists.
        if (presenter != null) presenter.login("0");
    }

    @Override
    public void showErrorView(int code, String msg) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The ad setup is tried on each visibility until it succeeds, then a silent login refresh
        // runs.
        refreshAdView();
        if (presenter != null) presenter.login("0");
    }
}
