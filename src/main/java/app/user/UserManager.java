/*
 * Keeps the current user's profile in memory as one shared instance and copies the identity fields
 * (user id, nickname, avatar, oaid) into PreferenceHelper so they outlive the process. When the
 * in-memory copy of one of those fields is empty, its getter reads it back from storage. The VIP
 * flags, book count and guide are kept only in memory and are filled by saveUserInfo. Network
 * calls are handed to a UserRequest, whose success handlers call saveUserInfo on this same
 * instance, so one fetch updates both memory and preferences. getDeviceId chooses an identifier
 * from several sources in a fixed order and caches the first usable one.
 */
package app.user;

import android.app.Application;
import android.text.TextUtils;

import com.android.net.entity.GoagalInfo;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.user.entity.UserGuide;
import com.pingan.iTaizhou.user.entity.UserInfo;
import com.umeng.crash.UCrash;

import app.config.AppUtils;
import app.config.PreferenceHelper;
import app.dialog.ErrorView;
import app.user.callback.ResultCallback;
import app.user.request.UserRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ErrorView with an empty handler so it can act as its own request's view; failures
 * reach callers through ResultCallback instead.
 */
public class UserManager implements ErrorView {

    /**
     * Set up in the constructor; getRequest builds a new one if it is still null, for example
     * after the constructor caught an exception.
     */
    public UserRequest request;
    /**
     * UserId
     */
    public String userId;

    public String nickname;

    public String avatar;

    public String oaid;

    public String deviceId;

    public String bookVip;

    /**
     * 是否巅峰守护用户
     */
    public String isBookVip;

    public String bookNum;

    public UserGuide guide;

    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a non-null reference to a not yet fully built object.
     */
    public volatile static UserManager instance = null;

    /**
     * A RuntimeException thrown while creating the request is printed and swallowed, which leaves
     * request null for getRequest to fill later.
     */
    public UserManager() {
        try {
            request = new UserRequest();
            request.setView(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void showErrorView(int code, String msg) {
        //nothing to do
    }

    public final UserRequest getRequest() {
        if (request == null) {
            request = new UserRequest();
        }
        return request;
    }

    /**
     * Returns a new mutable map on each call, so callers can fill it without affecting each other.
     */
    public Map<String, String> createParams() {
        return new HashMap<>();
    }

    public void loadUserInfo(ResultCallback callback) {
        getRequest().fetchUserInfo(callback);
    }

    /**
     * An empty value (null or "") reloads all four cached fields, not just userId; if storage is
     * empty too, the result stays empty.
     */
    public String getUserid() {
        if (TextUtils.isEmpty(userId)) {
            loadCachedUser();
        }
        return userId;
    }

    /**
     * Overwrites all four in-memory identity fields from storage. The keys must match the ones
     * used by the setters and clearUserInfo, otherwise saved values would never be read back.
     */
    public final void loadCachedUser() {
        userId = PreferenceHelper.getInstance().getString("userid");
        nickname = PreferenceHelper.getInstance().getString("nickname");
        avatar = PreferenceHelper.getInstance().getString("avatar");
        oaid = PreferenceHelper.getInstance().getString("oaid");
    }

    /**
     * Loads the cached user before starting the crash reporter with a fixed start duration and
     * config endpoint; synchronized on this instance.
     */
    public synchronized void initCrashReporter(Application app) {
        loadCachedUser();
        UCrash.getInstance().setStartDuration(1644582772000L)
                .setApi("http://www.crashconfig.example/json_config/c.json").initSDK(app);
    }

    /**
     * Sets the in-memory id, nickname and avatar to null and writes empty strings under all four
     * keys. The in-memory oaid and the VIP, book-count and guide fields stay as they were.
     */
    public void clearUserInfo() {
        userId = null;
        nickname = null;
        avatar = null;
        PreferenceHelper.getInstance().put("userid", "");
        PreferenceHelper.getInstance().put("nickname", "");
        PreferenceHelper.getInstance().put("avatar", "");
        PreferenceHelper.getInstance().put("oaid", "");
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            loadCachedUser();
        }
        return nickname;
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            loadCachedUser();
        }
        return avatar;
    }

    public String getBookVip() {
        return bookVip;
    }

    public String getBookNum() {
        return bookNum;
    }

    public UserGuide getGuide() {
        return guide;
    }

    /**
     * 引导文案
     */
    public String getGuideContent() {
        // Uses a fixed default text when no guide is saved or its content is empty.
        UserGuide guide = getGuide();
        if (guide != null && !TextUtils.isEmpty(guide.getContent())) {
            return guide.getContent();
        } else {
            return "观看视频 - 点击下载 - 解锁更多章节";
        }
    }

    /**
     * Writes both the field and storage, so a later loadCachedUser gets the same value back.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
        PreferenceHelper.getInstance().put("nickname", nickname);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        PreferenceHelper.getInstance().put("avatar", avatar);
    }

    public void setBookVip(String bookVip) {
        this.bookVip = bookVip;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public void setGuide(UserGuide guide) {
        this.guide = guide;
    }

    /**
     * Reads the isBookVip string field, not bookVip. It is true only for exactly "1"; null or any
     * other value gives false.
     */
    public boolean isBookVip() {
        return "1".equals(isBookVip);
    }

    /**
     * Reloads only oaid from storage. It returns "0" instead of null or empty, so callers always
     * get a non-empty string; with nothing stored the result is "0".
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = PreferenceHelper.getInstance().getString("oaid");
        }
        return TextUtils.isEmpty(oaid) ? "0" : oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        PreferenceHelper.getInstance().put("oaid", oaid);
    }

    public void setIsBookVip(String isBookVip) {
        this.isBookVip = isBookVip;
    }

    /**
     * Resolved once and then cached. The order is the platform device id, then the oaid, then the
     * uid from GoagalInfo, and "0" counts as missing at every step. Example: device id "0" and
     * stored oaid "abc" give "abc". If both are empty, getOaid returns "0", so the uid is used. If
     * the uid is empty as well, deviceId stays empty and the next call tries again.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            String id = AppUtils.getInstance().getDeviceId(Cartoon.getInstance().getContext());
            if (TextUtils.isEmpty(id) || "0".equals(id)){
                id = getOaid();
            }
            if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                deviceId = id;
            }
            if (TextUtils.isEmpty(id) || id.equals("0")) {
                deviceId = GoagalInfo.get().getUid(Cartoon.getInstance().getApplicationContext());
            }
        }
        return deviceId;
    }

    /**
     * Persists as well as sets, the same as the other identity setters.
     */
    public void setUserid(String userid) {
        this.userId = userid;
        PreferenceHelper.getInstance().put("userid", userid);
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfo info) {
        // A null info is ignored. Only the id, nickname and avatar reach storage; the VIP flags,
        // book count and guide are kept in memory only.
        if (info != null) {
            setUserid(info.getUserid());
            setNickname(info.getNickname());
            setAvatar(info.getAvatar());
            setBookVip(info.getBook_vip());
            setIsBookVip(info.getIs_book_vip());
            setBookNum(info.getConfig_book_num());
            setGuide(info.getGuide());
        }
    }

    /**
     * Thin delegates to the request object; results come back asynchronously through the callback.
     */
    public void reportChapterStart(String bookId, String chapterId, String type, String mark, ResultCallback callback) {
        getRequest().reportChapterStartRequest(bookId, chapterId, type, mark, callback);
    }

    public void reportChapterEnd(String bookId, String chapterId, String type, String mark, ResultCallback callback) {
        getRequest().reportChapterEndRequest(bookId, chapterId, type, mark, callback);
    }

    /**
     * 查看专属开锁情况
     */
    public void queryBookUnlockStatus(String bookId, ResultCallback callback) {
        // Both queries pass straight through to the request with the caller's callback.
        getRequest().fetchBookUnlockStatus(bookId, callback);
    }

    /**
     * 查看章节解锁记录
     */
    public void queryBookUnlockRecord(String bookId, ResultCallback callback) {
        getRequest().fetchBookUnlockRecord(bookId, callback);
    }

    /**
     * 是否开启了引导
     */
    public boolean isGuideEnabled() {
        // True only when the guide's is_guide value is exactly "1"; no guide, or an empty value,
        // gives false.
        UserGuide guide = getGuide();
        if (guide != null && !TextUtils.isEmpty(guide.getIs_guide())) {
            return "1".equals(guide.getIs_guide());
        }
        return false;
    }
}
