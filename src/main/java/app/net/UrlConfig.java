package app.net;

import android.text.TextUtils;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.Cartoon;

/**
 * 接口地址; 服务器地址取自设置 server_url (同名系统属性优先)
 */
public class UrlConfig {
    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        String url = System.getProperty("server_url");
        if (TextUtils.isEmpty(url)) {
            url = Cartoon.getInstance().getContext().getString(R.string.server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private String api(String path) {
        return getServerUrl() + "api/" + path;
    }

    public String getConfigUrl() {
        return api("config");
    }

    public String getGuestLoginUrl() {
        return api("user/guest_login");
    }

    public String getUserInfoUrl() {
        return api("user/info");
    }

    public String getChapterAdvUrl() {
        return api("adv/chapter");
    }

    public String getCartoonAdvUrl() {
        return api("adv/cartoon");
    }

    public String getAddVideoNumUrl() {
        return api("book/add_video_num");
    }

    public String getChapterMoreUrl() {
        return api("book/chapter_more");
    }

    public String getIndexResourceUrl() {
        return api("index/resource");
    }

    public String getIndexCoverUrl() {
        return api("index/cover");
    }

    public String getCartoonLikeUrl() {
        return api("cartoon/like_list");
    }

    public String getCartoonBloodListUrl() {
        return api("cartoon/blood_list");
    }

    public String getCartoonCateUrl() {
        return api("cartoon/cate");
    }

    public String getCartoonListUrl() {
        return api("cartoon/list");
    }

    public String getCartoonIconUrl() {
        return api("cartoon/icon");
    }

    public String getCartoonDetailUrl() {
        return api("cartoon/detail");
    }

    public String getCartoonFollowUrl() {
        return api("cartoon/follow");
    }

    public String getCartoonUpUrl() {
        return api("cartoon/up");
    }

    public String getChapterUrl() {
        return api("chapter");
    }
}
