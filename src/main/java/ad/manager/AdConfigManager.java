/*
 * Holds the ad configuration shared across the app and turns each list of weighted placements into
 * one concrete PostConfig for banner, full-screen, insert, reward, splash or stream ads. Callers
 * must hand in the configuration through setAdvConfig first; until then every getter returns an
 * empty PostConfig. A reward placement is drawn once by getCurrentConfig and cached, and preloadAd
 * uses it to pick KsAdManager, TtAdManager or GdtAdManager by ad_source. reset drops that cache
 * and clears the reward ads of all three managers, so the next call draws again.
 */
package ad.manager;

import android.text.TextUtils;

import com.pingan.iTaizhou.adGoogle.entity.AdvPostConfig;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;

import java.util.List;

import ad.config.AdConfig;
import app.config.AppUtils;

public final class AdConfigManager {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built object.
     */
    private static volatile AdConfigManager instance;

    private AdConfigManager() {

    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * Reward placement fixed by the first getCurrentConfig call; it stays until reset sets it back
     * to null.
     */
    private PostConfig cachedConfig;

    private AdvPostConfig advConfig;

    public void setAdvConfig(AdvPostConfig advConfig) {
        this.advConfig = advConfig;
    }

    /**
     * Loads a reward video with no callback. It does nothing when the cached config lacks a source
     * or code, or when the source matches none of the three known values.
     */
    public void preloadAd() {
        PostConfig config = getCurrentConfig();
        if (config != null && !TextUtils.isEmpty(config.getAd_source())
                && !TextUtils.isEmpty(config.getAd_code())) {
            if (AdConfig.ksSource.equals(config.getAd_source())) {
                KsAdManager.getInstance().loadRewardVideo(config.getAd_code(), null);
            } else if (AdConfig.ttSource.equals(config.getAd_source())) {
                TtAdManager.getInstance().loadRewardVideo(config.getAd_code(), null);
            } else if (AdConfig.gdtSource.equals(config.getAd_source())) {
                GdtAdManager.getInstance().loadRewardVideoAd(config.getAd_code(), null);
            }
        }
    }

    /**
     * Like the five getters below, this makes a new random draw on each call and never returns
     * null: with no configuration it returns an empty PostConfig.
     */
    public PostConfig getBannerConfig() {
        if (advConfig != null) {
            return pickRandomConfig(advConfig.getAd_banner());
        }
        return new PostConfig();
    }

    public PostConfig getFullConfig() {
        if (advConfig != null) {
            return pickRandomConfig(advConfig.getAd_full());
        }
        return new PostConfig();
    }

    public PostConfig getInsertConfig() {
        if (advConfig != null) {
            return pickRandomConfig(advConfig.getAd_insert());
        }
        return new PostConfig();
    }

    public PostConfig getRewardConfig() {
        if (advConfig != null) {
            return pickRandomConfig(advConfig.getAd_reward());
        }
        return new PostConfig();
    }

    public PostConfig getSplashConfig() {
        if (advConfig != null) {
            return pickRandomConfig(advConfig.getAd_splash());
        }
        return new PostConfig();
    }

    public PostConfig getStreamConfig() {
        if (advConfig != null) {
            return pickRandomConfig(advConfig.getAd_stream());
        }
        return new PostConfig();
    }

    /**
     * Returns a copy of the first reward or full-screen entry whose ad_code differs from adCode.
     * It returns null for an empty adCode, any other adType, no configuration, or a list in which
     * every entry has the same code.
     */
    public PostConfig pickAlternative(String adType, String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        List<PostConfig> configs = null;
        if (advConfig != null) {
            if (AdConfig.rewardType.equals(adType)) {
                configs = advConfig.getAd_reward();
            } else if (AdConfig.fullScreenType.equals(adType)) {
                configs = advConfig.getAd_full();
            }
            if (configs != null && configs.size() > 0) {
                for (PostConfig config : configs) {
                    if (!adCode.equals(config.getAd_code())) {
                        // A copy is returned so callers can change it without touching the entries
                        // held in advConfig.
                        PostConfig copy = new PostConfig();
                        copy.setAd_source(config.getAd_source());
                        copy.setAd_type(config.getAd_type());
                        copy.setProb(config.getProb());
                        copy.setShow_index(config.getShow_index());
                        copy.setDelayed_second(config.getDelayed_second());
                        copy.setAd_code(config.getAd_code());
                        return copy;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 按概率随机选择一个
     */
    public PostConfig pickRandomConfig(List<PostConfig> configs) {
        // The target starts empty, so a list that is null or empty, or whose weights never reach
        // the roll, yields a PostConfig with no fields set.
        PostConfig target = new PostConfig();
        double roll = Math.random();
        double cumulative = 0.0;
        if (configs != null && configs.size() > 0) {
            for (PostConfig config : configs) {
                // Weights add up in list order, and a prob that cannot be parsed counts as 1.0.
                // With probs 0.3 and 0.7 and a roll of 0.5, the first entry fails (0.5 > 0.3) and
                // the second wins (0.5 ≤ 1.0).
                cumulative += AppUtils.getInstance().parseDouble(config.getProb(), 1.0d);
                if (roll <= cumulative) {
                    target.setAd_source(config.getAd_source());
                    target.setAd_type(config.getAd_type());
                    target.setAd_code(config.getAd_code());
                    target.setShow_index(config.getShow_index());
                    target.setProb(config.getProb());
                    target.setDelayed_second(config.getDelayed_second());
                    break;
                }
            }
        }
        return target;
    }

    public PostConfig getCurrentConfig() {
        // getRewardConfig never returns null, so if this runs before setAdvConfig an empty config
        // is cached and kept until reset.
        if (cachedConfig == null) {
            PostConfig config = getRewardConfig();
            if (config != null) {
                cachedConfig = new PostConfig();
                cachedConfig.setAd_source(config.getAd_source());
                cachedConfig.setAd_type(config.getAd_type());
                cachedConfig.setAd_code(config.getAd_code());
                cachedConfig.setProb(config.getProb());
                cachedConfig.setDelayed_second(config.getDelayed_second());
                cachedConfig.setShow_index(config.getShow_index());
            }
        }
        return cachedConfig;
    }

    /**
     * Applies the same source-and-code test that preloadAd uses before loading.
     */
    public boolean isValid(PostConfig config) {
        return config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code());
    }

    /**
     * 刷新广告
     */
    public void refreshAds() {
        // Clears only the full-screen ads held by KsAdManager and TtAdManager; GdtAdManager is not
        // touched here.
        KsAdManager.getInstance().clearFullScreen();
        TtAdManager.getInstance().clearFullScreenVideo();
    }

    public void reset() {
        cachedConfig = null;
        KsAdManager.getInstance().clearReward();
        TtAdManager.getInstance().clearRewardVideo();
        GdtAdManager.getInstance().resetRewardVideo();
    }

}
