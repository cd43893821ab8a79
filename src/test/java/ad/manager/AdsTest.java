package ad.manager;

import static com.mental.betrayal.swerve.AppHarness.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.api.KsAdSDK;
import com.mental.betrayal.swerve.AppHarness;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.adGoogle.entity.AdvPostConfig;
import com.pingan.iTaizhou.adGoogle.entity.MobSdk;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.adGoogle.google.ForegStartActivity;
import com.pingan.iTaizhou.adGoogle.google.RewadActivity;
import com.pingan.iTaizhou.adGoogle.photo.ExpressAdView;
import com.pingan.iTaizhou.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ad.config.AdConfig;
import app.config.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String CONFIG = "{\"ks_id\":\"ks-app\",\"tt_id\":\"tt-app\",\"tx_id\":\"gdt-app\"}";

    @After
    public void restoreCatalog() throws Exception {
        JsonObject config = AppHarness.server().catalog.getAsJsonObject("config");
        config.getAsJsonObject("ad_config").add("ad_splash", JsonParser.parseString(
                "[{\"ad_code\":\"tt-splash\",\"ad_source\":\"1\",\"ad_type\":\"1\",\"prob\":\"1\"}]"));
        config.add("mob_sdk", JsonParser.parseString(CONFIG));
        RewardLauncher.getInstance().setRewarding(false);
    }

    private static void useAds(String json) {
        AdConfigManager.getInstance().setAdvConfig(new Gson().fromJson(json, AdvPostConfig.class));
        AdConfigManager.getInstance().reset();
    }

    private static MobSdk sdk(String ks, String tt, String gdt) {
        MobSdk sdk = new MobSdk();
        sdk.setKs_id(ks);
        sdk.setTt_id(tt);
        sdk.setTx_id(gdt);
        return sdk;
    }

    @Test
    public void sdkStartPutsTheIdsInPlaceAndStartsEachConfiguredSdk() throws Exception {
        login();
        Cartoon.getInstance().initSdk(AppUtils.getInstance().getAppConfig().getMob_sdk());
        assertEquals("ks-app", AdConfig.ksAppId);
        assertEquals("tt-app", AdConfig.ttAppId);
        assertEquals("gdt-app", AdConfig.gdtAppId);
        assertNotNull(KsAdSDK.getLoadManager());
        assertNotNull(TtAdManager.getInstance().getAdManager());
    }

    @Test
    public void aRewardVideoPlaysShowsItsTipAndReportsToTheCaller() throws Exception {
        login();
        Cartoon.getInstance().initSdk(sdk("ks-app", "tt-app", "gdt-app"));
        useAds("{\"ad_reward\":[{\"ad_code\":\"tt-reward\",\"ad_source\":\"1\",\"prob\":\"1\"}]}");
        final boolean[] result = new boolean[2];
        RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_SUPER_USER, (rewarded, clicked) -> {
            result[0] = true;
            result[1] = rewarded;
        });
        Intent intent = AppHarness.nextStarted();
        assertEquals(RewadActivity.class.getName(), intent.getComponent().getClassName());
        RewadActivity activity = AppHarness.launch(intent);
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text);
        assertEquals(AppUtils.getInstance().getAppConfig().getVideo_ad_popup().getSuper_user(), tip.getText().toString());
        assertTrue(activity.isFinishing());
        AppHarness.destroy(activity);
        assertTrue(result[0]);
        assertTrue(result[1]);
    }

    @Test
    public void aRewardVideoFallsBackToTheAlternativeOnTheFirstError() throws Exception {
        login();
        Cartoon.getInstance().initSdk(sdk("", "tt-app", "gdt-app"));
        useAds("{\"ad_reward\":[{\"ad_code\":\"ks-reward\",\"ad_source\":\"2\",\"prob\":\"1\"},"
                + "{\"ad_code\":\"tt-reward\",\"ad_source\":\"1\",\"prob\":\"0\"}]}");
        final boolean[] rewarded = new boolean[1];
        RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_CHAPTER, (r, c) -> rewarded[0] = r);
        RewadActivity activity = AppHarness.launch(AppHarness.nextStarted());
        assertEquals("tt-reward", activity.adCode);
        AppHarness.destroy(activity);
        assertTrue(rewarded[0]);
    }

    @Test
    public void placementsArePickedByProbabilityAndAnotherAfterAFailure() throws Exception {
        PostConfig a = new PostConfig();
        a.setAd_code("a");
        a.setProb("0");
        PostConfig b = new PostConfig();
        b.setAd_code("b");
        b.setProb("1");
        for (int i = 0; i < 20; i++) {
            assertEquals("b", AdConfigManager.getInstance().pickRandomConfig(Arrays.asList(a, b)).getAd_code());
        }
        useAds("{\"ad_reward\":[{\"ad_code\":\"a\"},{\"ad_code\":\"b\"}]}");
        assertEquals("b", AdConfigManager.getInstance().pickAlternative(AdConfig.rewardType, "a").getAd_code());
        assertNull(AdConfigManager.getInstance().pickAlternative(AdConfig.rewardType, ""));
    }

    private void splashFrom(String source, String code, boolean shown) throws Exception {
        JsonObject config = AppHarness.server().catalog.getAsJsonObject("config");
        config.getAsJsonObject("ad_config").add("ad_splash", JsonParser.parseString(
                "[{\"ad_code\":\"" + code + "\",\"ad_source\":\"" + source + "\",\"prob\":\"1\"}]"));
        AppHarness.server().adEvents.clear();
        assertEquals(MainActivity.class.getName(), AppHarness.startFromSplash().getComponent().getClassName());
        AppHarness.waitUntil(() -> !shown || AppHarness.server().adEvents.stream().anyMatch(e ->
                code.equals(e.get("ad_code").getAsString()) && "3".equals(e.get("ad_status").getAsString())));
    }

    @Test
    public void theSplashAdOfEachSourceShowsAndMovesOn() throws Exception {
        splashFrom(AdConfig.ttSource, "tt-splash", true);
        splashFrom(AdConfig.ksSource, "ks-splash", true);
        splashFrom(AdConfig.gdtSource, "gdt-splash", true);
    }

    @Test
    public void aSplashErrorOrNoSplashConfigMovesOn() throws Exception {
        AppHarness.server().catalog.getAsJsonObject("config").add("mob_sdk", JsonParser.parseString("{\"tt_id\":\"tt-app\"}"));
        splashFrom(AdConfig.ksSource, "ks-splash", false);
        AppHarness.server().catalog.getAsJsonObject("config").getAsJsonObject("ad_config").add("ad_splash", new JsonArray());
        assertEquals(MainActivity.class.getName(), AppHarness.startFromSplash().getComponent().getClassName());
    }

    @Test
    public void theReEntrySplashShowsThenFinishesAndAnswersItsCaller() throws Exception {
        login();
        Cartoon.getInstance().initSdk(sdk("ks-app", "tt-app", "gdt-app"));
        final boolean[] answered = new boolean[1];
        RewardLauncher.getInstance().startForegroundActivity(Cartoon.getInstance(), (a, b) -> answered[0] = true);
        ForegStartActivity activity = AppHarness.launch(AppHarness.nextStarted());
        assertTrue(activity.isFinishing());
        AppHarness.destroy(activity);
        assertTrue(answered[0]);
    }

    @Test
    public void interstitialsShowOnTheScreenInFrontAndWaitWhileARewardPlays() throws Exception {
        MainActivity main = AppHarness.startMain();
        AppHarness.server().adEvents.clear();
        RewardLauncher.getInstance().setRewarding(true);
        AdScheduler.getInstance().loadAd();
        assertFalse(AdScheduler.getInstance().isAdShowing());
        RewardLauncher.getInstance().setRewarding(false);
        AdScheduler.getInstance().scheduleAd(1);
        assertFalse(AdScheduler.getInstance().isAdShowing());
        AppHarness.advance(1100);
        assertTrue(AdScheduler.getInstance().isAdShowing());
        assertNotNull(main);
        AppHarness.waitUntil(() -> AppHarness.server().adEvents.stream().anyMatch(e ->
                "gdt-insert".equals(e.get("ad_code").getAsString()) && "1".equals(e.get("ad_status").getAsString())));
        AppHarness.advance(1100);
        assertFalse("the GDT interstitial closed", AdScheduler.getInstance().isAdShowing());

        useAds("{\"ad_insert\":[{\"ad_code\":\"tt-insert\",\"ad_source\":\"1\",\"ad_type\":\"4\",\"prob\":\"1\"}]}");
        AdScheduler.getInstance().scheduleAd(1);
        AppHarness.advance(1100);
        assertTrue("the next one comes on its schedule", AdScheduler.getInstance().isAdShowing());
        AppHarness.advance(1100);
        assertFalse("the TT interstitial closed", AdScheduler.getInstance().isAdShowing());
        java.util.List<Object> handed = new java.util.ArrayList<>();
        TtAdManager.getInstance().loadInteractionAd("tt-insert", (ad.callback.InterstitialListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ad.callback.InterstitialListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onTtInterstitialLoaded")) handed.add(args[0]);
                    return null;
                }));
        assertEquals(1, handed.size());
        assertNotNull("render success hands on the rendered ad", handed.get(0));
    }

    private static ExpressAdView expressAd(MainActivity main, String source, String type, String post) {
        ExpressAdView ad = new ExpressAdView(main);
        ad.setAdSource(source);
        ad.setAdType(type);
        ad.setAdPost(post);
        return ad;
    }

    @Test
    public void anInlineAdFillsItsContainerAndAnErrorCollapsesIt() throws Exception {
        MainActivity main = AppHarness.startMain();
        ExpressAdView ad = expressAd(main, AdConfig.ttSource, AdConfig.bannerType, "tt-banner");
        assertTrue(ad.loadAd());
        AppHarness.settle(100);
        assertEquals(1, ((android.view.ViewGroup) ad.findViewById(R.id.ad_container)).getChildCount());
        android.view.ViewGroup.LayoutParams size = ad.findViewById(R.id.ad_container).getLayoutParams();
        assertEquals(app.config.ScreenUtils.getInstance().dpToPx(ad.adWidth), size.width);
        assertEquals("the TT banner takes the height it asked for", app.config.ScreenUtils.getInstance().dpToPx(ad.adHeight), size.height);
        assertTrue(size.height > 0);
        ExpressAdView feed = expressAd(main, AdConfig.ttSource, AdConfig.feedType, "tt-feed");
        assertTrue(feed.loadAd());
        AppHarness.settle(100);
        assertEquals("a TT feed asked with no height takes the placeholder's", 120, feed.findViewById(R.id.ad_container).getLayoutParams().height);

        ExpressAdView broken = expressAd(main, AdConfig.gdtSource, AdConfig.feedType, "");
        assertFalse(broken.loadAd());
        broken.setAdPost("x");
        AdConfig.gdtAppId = "";
        broken.loadAd();
        AppHarness.settle(100);
        assertEquals(0, broken.findViewById(R.id.ad_container).getLayoutParams().height);
    }
}
