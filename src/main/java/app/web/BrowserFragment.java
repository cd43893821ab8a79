package app.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cpl.sdk.res.R;

import sdk.cpl.core.base.listener.AppDownloadListener;
import sdk.cpl.core.base.util.ConfigManager;
import sdk.cpl.core.base.util.DownloadManager;
import sdk.cpl.core.base.util.Logger;
import sdk.cpl.core.base.util.PermissionUtils;
import sdk.cpl.core.base.util.SignUtils;

import java.io.File;

import app.net.UrlConfig;

public class BrowserFragment extends Fragment {

    public String fragmentFlag = "1";
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public boolean pageLoading = false;
    public boolean pageLoaded;
    public String packageName;
    public String downloadUrl;
    public String userId;
    public String pageUrl;
    public boolean uninstallPending;
    public String currentUrl;



    public final <T extends View> T findView(@IdRes int resId) {
        if (getView() != null) {
            return getView().findViewById(resId);
        }
        return null;
    }

    public final String getCachePath() {
        if (PermissionUtils.getInstance().isPermissionDeclared(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.getInstance().isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                path = getActivity().getExternalFilesDir(null);
            } else {
                path = new File(
                        Environment.getExternalStorageDirectory().getAbsoluteFile()
                                + File.separator
                                + getContext().getPackageName()
                                + File.separator
                                + Environment.DIRECTORY_DOWNLOADS
                                + File.separator);
            }
            if (!path.exists()) {
                path.mkdirs();
            }
            Logger.log("getCachePath-->path:" + Build.VERSION.SDK_INT + "," + "path:" + path.getAbsolutePath());
            return path.getAbsolutePath();
        } else {
            File path = new File(getActivity().getFilesDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator);
            if (!path.exists()) {
                path.mkdirs();
            }
            return path.getAbsolutePath();
        }
    }

    public AppDownloadListener downloadListener = new AppDownloadListener() {

        @Override
        public void onInstall(final File file, String downloadUrl) {

            postToUi(new Runnable() {
                @Override
                public void run() {
                    reportProgress(100);
                    installApk(file);
                }
            });
        }

        @Override
        public void onProgress(int progress, String url) {
            if (url.equals(downloadUrl)) {
                Toast.makeText(getContext(), "请稍等...", Toast.LENGTH_SHORT).show();
                reportProgress(progress);
            }
        }

        @Override

        public void onRetry(int progress, String url) {
            if (url.equals(downloadUrl)) {
                reportProgress(progress);
            }
        }

        @Override
        public void onDownloaded(String url) {
            if (url.equals(downloadUrl)) {
                reportProgress(100);
            }
        }

        @Override
        public void onFinish(int progress, String name, String url) {
            if (url.equals(downloadUrl)) {
                reportProgress(100);
            }
        }

        @Override
        public void onUpdate(int progress, String url) {
            if (url.equals(downloadUrl)) {
                reportProgress(progress);
            }
        }


    };

    public final void postToUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    public final void installApk(File file) {

        if (file != null && file.exists()) {
            DownloadManager.getInstance().installApk(getContext(), file);
        } else if (DownloadManager.getInstance().isInstalled(getContext(), packageName)) {
            DownloadManager.getInstance().launchApp(getContext(), packageName);
        } else {
            if (TextUtils.isEmpty(downloadUrl)) {
                Toast.makeText(getContext(), "地址为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (DownloadManager.getInstance().isDownloaded(getContext(), downloadUrl)) {
                installApk(new File(DownloadManager.getInstance().getDownloadFile(downloadUrl).getAbsolutePath()));
            } else {
                startDownload(downloadUrl);
            }
        }
    }

    public final void startDownload(String downloadUrl) {
        queueDownload(downloadUrl);
    }



    public final void openUrl(String url) {

        DownloadManager.getInstance().setCachePath(getCachePath()).setListener(downloadListener);

        this.currentUrl = ConfigManager.getInstance().isShowTitle() ? url + "&title=1" : url;
        Logger.log("url:" + currentUrl);
        if (null != this.webView) {
            this.webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
        if (this.getUserVisibleHint()) {
            this.loadPage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cpl, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) this.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != this.webView) {
            this.webView.onResume();
        }
        if (!TextUtils.isEmpty(packageName)) {
            if (DownloadManager.getInstance().isInstalled(getContext(), packageName)) {
                reportProgress(100);
            } else if (uninstallPending) {
                uninstallPending = false;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl("javascript:UnInstall_Return(1)");
                        }
                    }
                });

            }
        }

    }

    @SuppressLint("JavascriptInterface")
    public final void initWebView() {
        webView = findView(R.id.web_view);
        swipeRefresh = findView(R.id.swiper_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!pageLoading && null != webView) {
                    if (!TextUtils.isEmpty(currentUrl)) {
                        webView.reload();
                    }
                }
            }
        });

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(new BrowserClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (null != swipeRefresh && newProgress < 100) {
                    pageLoading = true;
                    swipeRefresh.setRefreshing(true);
                } else if (null != swipeRefresh) {
                    pageLoading = false;
                    pageLoaded = true;
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 必须允许JavaScript交互
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放，将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);//开启 database storage API 功能

        webView.addJavascriptInterface(this, "android");

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
    }

    public final void reportProgress(final int progress) {
        if (webView != null && !isActivityFinishing()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:DownloadProgress_Return" + "(" + progress + ")");
                    }
                }
            });
        }
    }


    @JavascriptInterface
    public void SdkClose() {
    }


    @JavascriptInterface
    public void UnInstallApp(String targetPackageName) {
        uninstallPending = true;
        if (!TextUtils.isEmpty(targetPackageName) && PermissionUtils.getInstance().isPermissionDeclared(getContext(), Manifest.permission.REQUEST_DELETE_PACKAGES)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                Uri packageURI = Uri.parse("package:" + targetPackageName);
                intent.setData(packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void CurrentPagerApp(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @JavascriptInterface
    public void OpenApp(String packageName) {
        Logger.log("OpenApp:" + packageName);
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
            if (DownloadManager.getInstance().isInstalled(getContext(), this.packageName)) {
                DownloadManager.getInstance().launchApp(getContext(), this.packageName);
            }
        }
    }

    @JavascriptInterface
    public void CheckInstall(String packageName) {
        Logger.log("CheckInstall:" + packageName);
        if (!TextUtils.isEmpty(packageName) && webView != null) {
            this.packageName = packageName;
            postToUi(new Runnable() {
                @Override
                public void run() {
                    boolean installed = DownloadManager.getInstance().isInstalled(getContext(), BrowserFragment.this.packageName);
                    Logger.log("CheckInstall:" + installed);
                    webView.loadUrl("javascript:CheckInstall_Return" + "(" + (installed ? "1" : "0") + ")");
                }
            });
        }
    }

    @JavascriptInterface
    public void InstallApp(String downloadUrl) {
        Logger.log("InstallApp:" + downloadUrl);
        this.downloadUrl = downloadUrl;
        installApk(null);
    }

    public final boolean isActivityFinishing() {
        if (getActivity() == null) {
            return true;
        }
        return getActivity().isFinishing();
    }

    public final void buildUrlAndLoad(String deviceId) {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder url = new StringBuilder();
        String imeis = PermissionUtils.getInstance().getImeis(getContext());
        if (TextUtils.isEmpty(userId)) {
            String sign = SignUtils.sign(ConfigManager.getInstance().getAppId() + deviceId + currentTimeMillis + ConfigManager.getInstance().getAppSecret());
            url.append(UrlConfig.getInstance().getServerUrl()).append("list?app_id=")
                    .append(ConfigManager.getInstance().getAppId())
                    .append("&deviceid=").append(deviceId)
                    .append("&timestamp=").append(currentTimeMillis)
                    .append("&type=2")
                    .append("&sign=").append(sign)
                    .append("&sdk_version=").append("1.7.7")
                    .append("&imeis=").append(imeis)
                    .append("&is_fragment=");
        } else {
            String sign = SignUtils.sign(ConfigManager.getInstance().getAppId() + userId + deviceId + currentTimeMillis + ConfigManager.getInstance().getAppSecret());
            url.append(UrlConfig.getInstance().getServerUrl()).append("list?app_id=")
                    .append(ConfigManager.getInstance().getAppId())
                    .append("&userid=").append(userId)
                    .append("&deviceid=").append(deviceId)
                    .append("&timestamp=").append(currentTimeMillis)
                    .append("&androidosv=").append(Build.VERSION.SDK_INT)
                    .append("&sign=").append(sign)
                    .append("&sdk_version=").append("1.7.7")
                    .append("&imeis=").append(imeis)
                    .append("&is_fragment=");
        }
        url.append(fragmentFlag);

        openUrl(url.toString());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            loadPage();
        } else {
            onUserHidden();
        }
    }

    public final void loadPage() {
        if (pageLoaded) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (webView != null) {
            if (!TextUtils.isEmpty(pageUrl)) {
                ConfigManager.getInstance().setPageUrl(pageUrl);
            }

            String deviceId = PermissionUtils.getInstance().getDeviceId(getContext());
            ConfigManager.getInstance().setDeviceId(deviceId);
            buildUrlAndLoad(deviceId);
        }
    }

    public final void queueDownload(final String url) {
        DownloadManager.getInstance().download(url, getCachePath());
    }


    public final void onUserHidden() {
    }

    public class BrowserClient extends WebViewClient {

        public BrowserClient() {
            super();
        }

        public final boolean isCustomScheme(String url) {
            String scheme = Uri.parse(url).getScheme();
            return null != scheme && !scheme.contains("http");
        }

        public final void openExternal(String url) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:") || url.startsWith("sms:")
                    || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.fillInStackTrace();
                }
                return true;
            }
            if (isCustomScheme(url)) {
                if (url.startsWith("file://")) {
                    view.loadUrl(url);
                } else {
                    openExternal(url);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
