// Stand-in for the offerwall (CPL) SDK used by app.web.BrowserFragment: local work only, no network.
package sdk.cpl.core.base.listener;

import java.io.File;

public interface AppDownloadListener {
    void onInstall(File file, String downloadUrl);

    void onProgress(int progress, String url);

    void onRetry(int progress, String url);

    void onDownloaded(String url);

    void onFinish(int progress, String name, String url);

    void onUpdate(int progress, String url);
}
