package com.mental.betrayal.swerve;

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppHarness.screenshot(Robolectric.buildActivity(SplashActivity.class).setup().get(), "0-SplashActivity");
        Intent next = AppHarness.nextScreen();
        for (int screen = 1; next != null && screen <= 5; screen++) {
            Activity activity = AppHarness.launch(next);
            AppHarness.settle(1000);
            AppHarness.screenshot(activity, screen + "-" + activity.getClass().getSimpleName());
            System.out.println("screen " + screen + ": " + activity.getClass().getName());
            next = AppHarness.nextStarted();
        }
    }
}
