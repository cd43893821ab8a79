package app.core;

import com.pingan.iTaizhou.main.entity.AppConfig;

import ad.manager.AdConfigManager;
import app.config.AppUtils;
import app.config.ChapterAdHelper;

/**
 * 应用设置: 保存服务端配置, 插屏广告的间隔
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    /** 插屏广告间隔秒数 */
    private static final double AD_INTERVAL_SECONDS = 30;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void applyConfig(AppConfig config) {
        AppUtils.getInstance().setAppConfig(config);
        AdConfigManager.getInstance().setAdvConfig(config.getAd_config());
    }

    public double getAdIntervalSeconds() {
        return AD_INTERVAL_SECONDS;
    }

    /**
     * 定制时间段内不展示插屏广告
     */
    public boolean shouldShowAd() {
        return ChapterAdHelper.getInstance().isOutsideCustomWindow();
    }
}
