package com.mental.betrayal.swerve;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.config.AppUtils;
import app.user.UserManager;
import com.pingan.iTaizhou.Cartoon;
import app.user.callback.ResultCallback;
import app.user.request.UserRequest;
import com.pingan.iTaizhou.main.ui.activity.MainActivity;
import com.pingan.iTaizhou.main.ui.activity.SplashActivity;
import com.pingan.iTaizhou.user.entity.UserInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import app.net.ObjectRequest;
import app.net.UrlConfig;
import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.book.entity.CartoonResult;
import server.StandInServer;

/** The host's part: the server stand-in on a free port, the main looper, started activities, screenshots. */
public final class AppHarness {
    private static StandInServer server;

    private AppHarness() {
    }

    /** The stand-in, started once; the app's server_url points at it. */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("server_url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** What a ResultCallback was answered with. */
    public static final class Answer extends ResultCallback {
        public volatile boolean done;
        public volatile Object data;
        public volatile int code = 1;
        public volatile String message;

        @Override
        public void onSuccess(Object obj) {
            data = obj;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            message = msg;
            done = true;
        }

        public boolean ok() {
            return done && message == null && code == 1;
        }
    }

    public interface Call {
        void run(ResultCallback callback);
    }

    /** Makes the call through the app's code and waits for its answer. */
    public static Answer call(Call call) throws Exception {
        final Answer answer = new Answer();
        call.run(answer);
        waitUntil(() -> answer.done);
        return answer;
    }

    /** As the splash does: the app's config fetched from the stand-in, the ad SDKs started, and a new guest user
     *  logged in by a new device. */
    public static UserInfo login() throws Exception {
        resetApp();
        Answer config = call(c -> new UserRequest().fetchAppConfig(c));
        if (!config.ok()) throw new AssertionError("config: " + config.message);
        Cartoon.getInstance().initSdk(AppUtils.getInstance().getAppConfig().getMob_sdk());
        UserManager.getInstance().deviceId = "device-" + UUID.randomUUID();
        Answer user = call(c -> UserManager.getInstance().getRequest().fetchDeviceUser(c));
        if (!user.ok()) throw new AssertionError("login: " + user.message);
        return (UserInfo) user.data;
    }

    /** A new start: the app's singletons as a new process has them, the server's clock real. */
    public static void resetApp() throws Exception {
        for (Class<?> type : new Class<?>[]{UserManager.class, AppUtils.class, app.config.ChapterAdHelper.class,
                app.popup.AdPopupManager.class, ad.manager.AdScheduler.class, ad.manager.AdConfigManager.class,
                ad.manager.RewardLauncher.class, ad.manager.TipToastManager.class, ad.manager.KsAdManager.class,
                ad.manager.TtAdManager.class, ad.manager.GdtAdManager.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        app.core.StorageManager.getInstance().clearObservers();
        app.hint.ToastUtils.tipView = null;
        server().now = -1;
    }

    /** Runs the app from its launcher activity until it starts its next screen, which is returned. */
    public static Intent startFromSplash() throws Exception {
        resetApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return nextScreen();
    }

    /** Waits for the next activity the app starts. */
    public static Intent nextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent = nextStarted();
            while (intent != null && intent.getComponent() == null) intent = nextStarted();
            next[0] = intent;
            return intent != null;
        });
        return next[0];
    }

    /** The app started and its main screen shown. */
    public static MainActivity startMain() throws Exception {
        return launch(startFromSplash());
    }

    /** Toggles the logged-in user's follow of a cartoon on the server, through the app's request code. */
    public static void follow(String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserid());
        params.put("book_id", bookId);
        ObjectRequest.create().request(UrlConfig.getInstance().getCartoonFollowUrl(), new TypeToken<ResultInfo<CartoonResult>>() {
        }.getType(), params, false, false, false).toBlocking().first();
    }

    /** The first view of the type in the tree, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen's tab of the type. */
    public static <F extends Fragment> F tab(MainActivity main, Class<F> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no tab " + type);
    }

    /** What a person's pull on the list does. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /** Moves the main looper's clock on, running what was posted for that time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Plays the reward video the app just asked for, to its end. */
    public static void watchVideo() throws Exception {
        destroy(launch(nextScreen()));
    }

    /** The text of the latest toast, plain or the app's own layout. */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null && toast.getView().findViewById(R.id.tv_text) != null) {
            return ((android.widget.TextView) toast.getView().findViewById(R.id.tv_text)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets the network and the main looper settle for a while. */
    public static void settle(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Takes a finishing activity through to onDestroy, as the system does. */
    public static void destroy(Activity activity) {
        controllers.remove(activity).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a PNG of the activity's window under target/screens/. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
