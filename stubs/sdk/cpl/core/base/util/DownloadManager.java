// Stand-in for the offerwall (CPL) SDK used by app.web.BrowserFragment: downloads and installs offers.
package sdk.cpl.core.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.cpl.core.base.listener.AppDownloadListener;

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

    /**
     * Fetches the URL into the cache path on a worker thread; the listener hears, on the main thread,
     * the progress and then onInstall with the file, or onRetry when the download fails.
     */
    public void download(final String url, String path) {
        cachePath = path;
        final File file = getDownloadFile(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long length = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = length > 0 ? (int) (done * 100 / length) : 0;
                            post(() -> listener.onProgress(progress, url));
                        }
                    }
                    if (!part.renameTo(file)) throw new IOException("can't save " + file);
                    post(() -> listener.onInstall(file, url));
                } catch (IOException e) {
                    Logger.log("download failed: " + e);
                    part.delete();
                    post(() -> listener.onRetry(0, url));
                }
            }
        }).start();
    }

    private void post(final Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) call.run();
        });
    }

    public void release() {
        listener = null;
    }
}
