package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.mental.betrayal.swerve.AppHarness;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The offerwall, opened from the floating cpl_ad badge, against the server and offerwall SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private static BrowserFragment offerwall(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BrowserFragment) return (BrowserFragment) fragment;
        }
        return null;
    }

    @Test
    public void theBadgeOpensTheOfferwallWhichChecksDownloadsAndInstallsOffers() throws Exception {
        JsonObject cpl = AppHarness.server().catalog.getAsJsonObject("config").getAsJsonObject("cpl_ad");
        cpl.addProperty("is_forbid", "1");
        MainActivity main;
        try {
            main = AppHarness.startMain();
        } finally {
            cpl.addProperty("is_forbid", "0");
        }
        ViewGroup badge = main.getWindow().getDecorView().findViewById(R.id.window_global);
        badge.getChildAt(0).performClick();
        AppHarness.settle(50);
        final BrowserFragment fragment = offerwall(main);
        ShadowWebView web = shadowOf((WebView) fragment.getView().findViewById(com.cpl.sdk.res.R.id.web_view));
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppHarness.server().url() + "list?app_id=") && url.contains("&sign=") && url.endsWith("&is_fragment=1"));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        String offer = AppHarness.server().url() + "offers/com.example.puzzletown.apk";
        assertTrue(page, page.contains("android.CheckInstall('com.example.puzzletown')") && page.contains("android.InstallApp('" + offer + "')"));

        fragment.CheckInstall(main.getPackageName());
        AppHarness.settle(50);
        assertEquals("javascript:CheckInstall_Return(1)", web.getLastLoadedUrl());
        fragment.CheckInstall("com.example.puzzletown");
        AppHarness.settle(50);
        assertEquals("javascript:CheckInstall_Return(0)", web.getLastLoadedUrl());

        fragment.InstallApp(offer);
        final Intent[] install = new Intent[1];
        AppHarness.waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File file = new File(install[0].getData().getPath());
        assertEquals("placeholder package /offers/com.example.puzzletown.apk",
                new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        AppHarness.settle(50);
        assertEquals("javascript:DownloadProgress_Return(100)", web.getLastLoadedUrl());

        main.onBackPressed();
        assertEquals("back closes the offerwall", null, offerwall(main));
        assertFalse(main.isFinishing());
    }
}
