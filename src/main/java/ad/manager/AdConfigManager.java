package ad.manager;

import android.text.TextUtils;

import com.pingan.iTaizhou.adGoogle.entity.AdvPostConfig;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;

import java.util.List;

import ad.config.AdConfig;
import app.config.AppUtils;

public final class AdConfigManager {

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


    private PostConfig cachedConfig;

    private AdvPostConfig advConfig;

    public void setAdvConfig(AdvPostConfig advConfig) {
        this.advConfig = advConfig;
    }

    public void preloadAd() {
        PostConfig config = getCurrentConfig();
        if (config != null && !TextUtils.isEmpty(config.getAd_source())
                && !TextUtils.isEmpty(config.getAd_code())) {
            if (AdConfig.ksSource.equals(config.getAd_source())) {
                AdManager.getInstance().loadRewardVideo(config.getAd_code(), null);
            } else if (AdConfig.ttSource.equals(config.getAd_source())) {
                AdManager2.getInstance().loadRewardVideo(config.getAd_code(), null);
            } else if (AdConfig.gdtSource.equals(config.getAd_source())) {
                AdManager3.getInstance().loadRewardVideoAd(config.getAd_code(), null);
            }
        }
    }

    public PostConfig getBannerConfig() {
        PostConfig tag;
        if (advConfig != null) {
            tag = pickRandomConfig(advConfig.getAd_banner());
            return tag;
        }
        return new PostConfig();
    }

    public PostConfig getFullConfig() {
        PostConfig tag;
        if (advConfig != null) {
            tag = pickRandomConfig(advConfig.getAd_full());
            return tag;
        }
        return new PostConfig();
    }

    public PostConfig getInsertConfig() {
        PostConfig tag;
        if (advConfig != null) {
            tag = pickRandomConfig(advConfig.getAd_insert());
            return tag;
        }
        return new PostConfig();
    }

    public PostConfig getRewardConfig() {
        PostConfig tag;
        if (advConfig != null) {
            pickRandomConfig(advConfig.getAd_reward());
            tag = pickRandomConfig(advConfig.getAd_reward());
            return tag;
        }
        return new PostConfig();
    }

    public PostConfig getSplashConfig() {
        PostConfig tag;
        if (advConfig != null) {
            tag = pickRandomConfig(advConfig.getAd_splash());
            return tag;
        }
        return new PostConfig();
    }

    public PostConfig getStreamConfig() {
        PostConfig tag;
        if (advConfig != null) {
            tag = pickRandomConfig(advConfig.getAd_stream());
            return tag;
        }
        return new PostConfig();
    }

    public PostConfig pickAlternative(String adType, String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        List<PostConfig> tagList = null;
        if (advConfig != null) {
            if (AdConfig.rewardType.equals(adType)) {
                tagList = advConfig.getAd_reward();
            } else if (AdConfig.fullScreenType.equals(adType)) {
                tagList = advConfig.getAd_full();
            }
            if (tagList != null && tagList.size() > 0) {
                for (PostConfig p : tagList) {
                    if (!adCode.equals(p.getAd_code())) {
                        PostConfig p2 = new PostConfig();
                        p2.setAd_source(p.getAd_source());
                        p2.setAd_type(p.getAd_type());
                        p2.setProb(p.getProb());
                        p2.setShow_index(p.getShow_index());
                        p2.setDelayed_second(p.getDelayed_second());
                        p2.setAd_code(p.getAd_code());
                        return p2;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 按概率随机选择一个
     */
    public PostConfig pickRandomConfig(List<PostConfig> tagList) {
        PostConfig target = new PostConfig();
        double state = Math.random();
        double cumulative = 0.0f;
        if (tagList != null && tagList.size() > 0) {
            for (PostConfig tag : tagList) {
                cumulative += AppUtils.getInstance().parseDouble(tag.getProb(), 1.0d);
                if (state <= cumulative) {
                    target.setAd_source(tag.getAd_source());
                    target.setAd_type(tag.getAd_type());
                    target.setAd_code(tag.getAd_code());
                    target.setShow_index(tag.getShow_index());
                    target.setProb(tag.getProb());
                    target.setDelayed_second(tag.getDelayed_second());
                    break;
                }
            }
        }
        return target;
    }

    public PostConfig getCurrentConfig() {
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

    public boolean isValid(PostConfig config) {
        return config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code());
    }

    /**
     * 刷新广告
     */
    public void refreshAds() {
        AdManager.getInstance().clearFullScreen();
        AdManager2.getInstance().clearFullScreenVideo();
    }

    public void reset() {
        cachedConfig = null;
        AdManager.getInstance().clearReward();
        AdManager2.getInstance().clearRewardVideo();
        AdManager3.getInstance().resetRewardVideo();
    }

}
