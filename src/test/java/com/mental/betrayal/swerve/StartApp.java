package com.mental.betrayal.swerve;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.pingan.iTaizhou.main.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app from its launcher activity against the server stand-in, follows each
 * activity it starts and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHarness.server();
        // the person at the device allows the phone permission that the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.screenshot(activity, "1-" + activity.getClass().getSimpleName());
        for (int screen = 2; screen <= 6; screen++) {
            Intent next = null;
            long end = System.currentTimeMillis() + 10000;
            while (next == null && System.currentTimeMillis() < end) {
                AppHarness.settle(100);
                next = AppHarness.nextStarted();
                if (next != null && next.getComponent() == null) next = null;
            }
            if (next == null) break;
            activity = AppHarness.launch(next);
            AppHarness.settle(1000);
            AppHarness.screenshot(activity, screen + "-" + activity.getClass().getSimpleName());
            System.out.println("screen " + screen + ": " + activity.getClass().getName());
        }
        assertNotNull(activity);
    }
}
