package ad.config;

/**
 * 广告配置常量: 广告来源、类型、场景; SDK 的 id 在启动时由 MobSdk 填入
 */
public class AdConfig {
    //广告来源 (与服务端 ad_source 一致)
    public static String ttSource = "1";//穿山甲
    public static String ksSource = "2";//快手
    public static String gdtSource = "3";//广点通

    //广告类型
    public static String splashType = "1";//开屏
    public static String rewardType = "2";//激励视频
    public static String fullScreenType = "3";//全屏视频
    public static String interstitialType = "4";//插屏
    public static String feedType = "5";//信息流
    public static String bannerType = "6";//横幅

    //广告位置/场景
    public static String SCENE_DEFAULT = "0";
    public static String SCENE_SUPER_USER = "1";//超级会员
    public static String SCENE_CHAPTER = "2";//单章解锁
    public static String SCENE_MORE_CHAPTERS = "3";//多章解锁
    public static String SCENE_SPECIAL = "4";//专题
    public static String detailAdPost = "detail";//详情页插屏广告位

    //SDK 参数, 由 Cartoon.initSdk 写入
    public static String ksAppId = "";//快手 app id
    public static String ttAppId = "";//穿山甲 app id
    public static String gdtAppId = "";//广点通 app id
    public static String appName = "Cartoon";
    public static String appKey = "";//友盟 key
}
