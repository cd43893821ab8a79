/*
 * Shows a web page whose address comes from the "url" extra and whose title comes from the "title"
 * extra, with pull-to-refresh and an optional banner ad. A missing URL shows a toast and closes
 * the screen before any view is bound. Back first moves through the page history, then blanks the
 * page and finishes. finish detaches the web clients, empties the window and hides the keyboard;
 * onDestroy stops the refresh, releases the ad and destroys the web view.
 */
package com.pingan.iTaizhou.game.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.adGoogle.photo.ExpressAdView;
import com.pingan.iTaizhou.views.TitleView;

import ad.manager.AdConfigManager;
import app.config.ScreenUtils;
import app.hint.ToastUtils;

public class WebActivity extends AppCompatActivity {
    private String url;
    private TitleView titleView;
    private HtmlView htmlView;
    private SwipeRefreshLayout refreshLayout;
    private ExpressAdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        // This extra is required. When it is missing, the activity returns before any view is
        // bound, so the view fields stay null.
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("缺少必要参数");
            finish();
            return;
        }

        initViews();
        initWebView();
        loadAd();

        // The page loads after initWebView so the client and download listener apply to it.
        htmlView.loadUrl(url);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onCloseClick(View v) {
                finish();
            }

            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        titleView.setTitle(getIntent().getStringExtra("title"));

        htmlView = findViewById(R.id.web_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads the current page; the spinner is stopped in onPageFinished.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                htmlView.reload();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An empty url means onCreate returned early, so the activity just closes.
        if (TextUtils.isEmpty(url)) {
            if (htmlView != null) {
                htmlView.loadUrl("about:blank");
            }
            finish();
            return;
        }
        // Each back press goes one page back until the history runs out; only then does the screen
        // close.
        if (htmlView.canGoBack()) {
            htmlView.goBack();
            return;
        }
        if (htmlView != null) {
            // Loading about:blank replaces the page content before the screen closes.
            htmlView.loadUrl("about:blank");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing htmlView after destroying it makes later finish or back calls skip the web view
        // steps.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adView != null) {
            adView.release();
        }
        if (htmlView != null) {
            htmlView.destroy();
        }
        htmlView = null;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Any download link is handed to an outside app through a browsable ACTION_VIEW intent.
        htmlView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        htmlView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are cancelled.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the refresh indicator after any page finishes, whether the load came from a
                // pull or not.
                refreshLayout.setRefreshing(false);
            }
        });
        // CookieSyncManager must be created before getInstance is used.
        android.webkit.CookieSyncManager.createInstance(this);
        android.webkit.CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event counts, and it is routed to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadAd() {
        PostConfig postConfig = AdConfigManager.getInstance().getBannerConfig();
        if (postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
            // The ad view is looked up once and reused on later calls.
            if (adView == null) {
                adView = findViewById(R.id.user_ad_view);
            }
            adView.setAdPost(postConfig.getAd_code());
            adView.setAdType(postConfig.getAd_type());
            adView.setAdWidth(ScreenUtils.getInstance().getScreenWidth());
            adView.setAdSource(postConfig.getAd_source());
            adView.loadAd();
        }
    }

    @Override
    public void finish() {
        // Stops loading and detaches the clients so no page callbacks arrive while the screen is
        // closing.
        if (htmlView != null) {
            htmlView.stopLoading();
            htmlView.setWebChromeClient(null);
            htmlView.setWebViewClient(null);
        }
        // Removes every view from the window's decor before finishing.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        if (view != null) {
            view.removeAllViews();
        }
        super.finish();
        // After finishing, the keyboard is hidden if a focused view still has a window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
