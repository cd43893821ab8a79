// Stand-in for the offerwall (CPL) SDK used by app.web.BrowserFragment: local work only, no network.
package sdk.cpl.core.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import sdk.cpl.core.base.listener.AppDownloadListener;

/** Downloads nothing (no network here): a download reports at once that it failed to start. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private String cachePath;
    private AppDownloadListener listener;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadManager setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public DownloadManager setListener(AppDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public File getDownloadFile(String url) {
        return new File(cachePath, Uri.parse(url).getLastPathSegment() + "");
    }

    public boolean isDownloaded(Context context, String url) {
        return cachePath != null && getDownloadFile(url).exists();
    }

    public void download(String url, String path) {
        cachePath = path;
        if (listener != null) {
            listener.onRetry(0, url);
        }
    }

    public void release() {
        listener = null;
    }
}
