/*
 * Hosts a full-screen web game in a WebView, with a banner ad shown when one is configured.
 * onCreate makes the status bar transparent, configures the WebView before loading anything, then
 * loads the game URL from the app config or a default. The page talks back through JsBridge,
 * exposed as "injectedObject": the "show_reward_video" action plays a reward ad on the UI thread,
 * then calls continue_game() in the page through evaluateJs. Back leaves the game only on a second
 * press within two seconds.
 */
package com.pingan.iTaizhou.game.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.adGoogle.photo.ExpressAdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.crash.UCrash;

import ad.config.AdConfig;
import ad.manager.AdConfigManager;
import ad.manager.RewardLauncher;
import app.config.AppUtils;
import app.config.ScreenUtils;

public class FullGameActivity extends AppCompatActivity {
    /**
     * A value of 0 means back has not been pressed yet.
     */
    private long lastBackTime = 0; // 上一次按下返回按钮的时间
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, content is laid out under the status bar and the bar is painted
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The content view must be set before initWebView, which looks up the web view by id.
        setContentView(R.layout.activity_full_game);
        initWebView();
        // The ad loads only when the banner config has a non-empty ad code; otherwise the ad view
        // is left untouched.
        PostConfig postConfig = AdConfigManager.getInstance().getBannerConfig();
        if (postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
            ExpressAdView adView = findViewById(R.id.ad_view);
            adView.setAdPost(postConfig.getAd_code());
            adView.setAdType(postConfig.getAd_type());
            adView.setAdWidth(ScreenUtils.getInstance().getScreenWidth());
            adView.setAdSource(postConfig.getAd_source());
            adView.loadAd();
        }
        // The page loads after initWebView so the settings, client and bridge apply to the first
        // page.
        webView.loadUrl(getGameUrl());

        if (UCrash.getInstance().isWhiteTime()) {
            if (UCrash.getInstance().isTrue()) {
                UCrash.getInstance().action();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView so it stops running and releases its resources with the activity.
        if (webView != null) {
            webView.destroy();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for both the game and the injected bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // One private app directory named "database" serves as both the geolocation and the web
        // database path.
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDatabasePath(dir);
        // With no cache, every load of the game is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies can only be enabled from Lollipop on; newer systems flush cookies
        // and older ones sync through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            android.webkit.CookieManager.getInstance().flush();
        } else {
            android.webkit.CookieSyncManager.getInstance().sync();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 把线上禁止debug模式
            WebView.setWebContentsDebuggingEnabled(false);
        }
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                super.onReceivedSslError(view, handler, error);
                // A certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);
        JsBridge jsBridge = new JsBridge();
        // Pages reach this object as injectedObject; only its @JavascriptInterface methods are
        // callable from the page.
        webView.addJavascriptInterface(jsBridge, "injectedObject");
    }

    /**
     * 连续按两次返回就退出
     */
    private boolean confirmExit(String text) {
        long time = System.currentTimeMillis();
        // For example, a press at time t shows the toast and returns false; a press before t+2000
        // ms returns true; a press after that shows the toast again.
        if (0 == lastBackTime | time - lastBackTime > 2000L) {
            lastBackTime = time;
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            return false;
        }
        lastBackTime = time;
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event is handled, so holding the key does not count as a second
        // press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (confirmExit("再按一次退出游戏")) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    //游戏与应用交互
    public class JsBridge {

        /**
         * WebView calls this on its own background thread, so the ad is started through
         * runOnUiThread. Other action values are ignored.
         */
        @JavascriptInterface
        public void setJsContent(String action, String data) {
            //调用安卓代码播放广告
            if ("show_reward_video".equals(action)) {
                //直接显示广告视频
                FullGameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_DEFAULT, new RewardLauncher.RewardResultCallback() {
                            @Override
                            public void onResult(boolean rewarded, boolean clicked) {
                                // The result flags are ignored, so the game resumes whether or not
                                // the user was rewarded or clicked.
                                FullGameActivity.this.evaluateJs("continue_game()");
                            }
                        });
                    }
                });
            }
        }
    }

    private void evaluateJs(final String script) {
        if (null == webView) return;
        // loadUrl must run on the main thread, so calls from other threads are posted there.
        // Nothing happens once webView is null.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            FullGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + script);
                }
            });
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    private String getGameUrl() {
        // The default is used only when the configured game URL is empty.
        String url = "https://games.example/blocks/";
        if (!TextUtils.isEmpty(AppUtils.getInstance().getAppConfig().getGame_url())) {
            url = AppUtils.getInstance().getAppConfig().getGame_url();
        }
        return url;
    }
}
