package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.mental.betrayal.swerve.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The offerwall page hosted in an activity, against the offerwall SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    @Test
    public void buildsItsListUrlAndAnswersThePagesCalls() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowserFragment fragment = new BrowserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        ShadowWebView web = shadowOf((WebView) fragment.getView().findViewById(com.cpl.sdk.res.R.id.web_view));
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.contains("/list?app_id=") && url.contains("&sign=") && url.endsWith("&is_fragment=1"));

        fragment.CheckInstall(host.getPackageName());
        AppHarness.settle(50);
        assertEquals("javascript:CheckInstall_Return(1)", web.getLastLoadedUrl());
        fragment.CheckInstall("com.example.absent");
        AppHarness.settle(50);
        assertEquals("javascript:CheckInstall_Return(0)", web.getLastLoadedUrl());

        fragment.InstallApp("http://127.0.0.1/app.apk");
        AppHarness.settle(50);
        assertEquals("javascript:DownloadProgress_Return(0)", web.getLastLoadedUrl());
    }
}
