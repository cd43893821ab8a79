// Stand-in for the offerwall (CPL) SDK used by app.web.BrowserFragment: local work only, no network.
package sdk.cpl.core.base.util;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private String appId = "";
    private String appSecret = "";
    private String pageUrl;
    private String deviceId;
    private boolean showTitle;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
