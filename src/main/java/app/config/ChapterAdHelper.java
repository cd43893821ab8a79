/*
 * Holds reading-screen state and ad decisions based on the AppConfig kept by AppUtils. findChapter
 * searches the list stored with setChapters, while the other chapter lookups take a list argument.
 * nextAdType keeps three counters, refills them from change_app_ad_config only when all are zero,
 * and then uses them up in the order full-screen, table-screen, start-screen. The counters and the
 * shown flag belong to the single instance and are shared by every caller without locking.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.pingan.iTaizhou.book.entity.Category;
import com.pingan.iTaizhou.book.entity.Chapter;
import com.pingan.iTaizhou.main.entity.AppConfig;
import com.pingan.iTaizhou.main.entity.ConfiBackgroundAd;
import com.pingan.iTaizhou.main.entity.CoustomConfig;

import java.util.List;

public class ChapterAdHelper {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile ChapterAdHelper instance;
    public List<Chapter> chapters;

    public static ChapterAdHelper getInstance() {
        if (instance == null) {
            synchronized (ChapterAdHelper.class) {
                if (instance == null) {
                    instance = new ChapterAdHelper();
                }
            }
        }
        return instance;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * A space follows every title, so "A" and "B" give "A B " with a trailing space; null or empty
     * input gives "连载".
     */
    public String joinCategoryTitles(List<Category> category_tags) {
        if (category_tags != null && category_tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Category category : category_tags) {
                sb.append(category.getTitle()).append(" ");
            }
            return sb.toString();
        } else {
            return "连载";
        }
    }

    /**
     * cid must not be null when chapters holds entries, since cid.equals is called on it; returns
     * null when nothing matches.
     */
    public Chapter findChapter(String cid) {
        if (chapters != null && chapters.size() > 0) {
            for (Chapter ch : chapters) {
                if (cid.equals(ch.getId())) {
                    return ch;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 for an empty cid, for no match, and for a match at the first chapter, so callers
     * cannot tell these apart.
     */
    public int indexOfChapter(List<Chapter> chapters, String cid) {
        if (TextUtils.isEmpty(cid)) {
            return 0;
        }
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                if (cid.equals(chapters.get(i).getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Builds HTML with the continue label, a colon and the chapter name wrapped in an orange font
     * tag, meant to be shown through fromHtmlText. Falls back to the no-preview text when nextCid
     * is empty or not found.
     */
    public String getPreviewText(List<Chapter> chapters, String nextCid) {
        if (TextUtils.isEmpty(nextCid)) {
            return AppUtils.getInstance().getStrings().getPerview_no();
        }
        if (chapters != null && chapters.size() > 0) {
            for (Chapter ch : chapters) {
                if (nextCid.equals(ch.getId())) {
                    return AppUtils.getInstance().getStrings().getPerview_continue() + ":<font color='#FF7800'>" + ch.getChapter_name() + "</font> ";
                }
            }
        }
        return AppUtils.getInstance().getStrings().getPerview_no();
    }

    /**
     * Returns the id at position + 1, or null when position is the last index or beyond it; a
     * position of -1 gives the first chapter's id.
     */
    public String getNextChapterId(List<Chapter> chapters, int position) {
        if (chapters != null && chapters.size() > position + 1 && chapters.size() > 0) {
            return chapters.get(position + 1).getId();
        }
        return null;
    }

    public boolean hasPermission(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public Activity getActivity(Context context) {
        if (context == null) return null;
        // AppCompatActivity is checked before the wrapper case, because an activity is itself a
        // ContextThemeWrapper. A plain Activity is therefore unwrapped to its base context and
        // ends as null.
        if (context instanceof AppCompatActivity) return (AppCompatActivity) context;
        if (context instanceof ContextThemeWrapper) return getActivity(((ContextThemeWrapper) context).getBaseContext());
        return null;
    }

    public boolean shown;
    public boolean getShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isYouxunEnabled() {
        AppConfig appConfig = AppUtils.getInstance().getAppConfig();
        // Enabled unless is_youxun is exactly "0"; a null value counts as enabled.
        if (appConfig != null && !"0".equals(appConfig.getIs_youxun())) {
            return true;
        }
        return false;
    }

    public boolean isRewardAdEnabled() {
        return !AppUtils.getInstance().isRewardVideoDisabled();
    }

    /**
     * Returns true when no window is configured. Otherwise it returns true only when the current
     * time is outside today's inclusive start–end range: with 09:00:00 to 18:00:00, noon gives
     * false. When start is later than end, no time lies between them, so it always returns true.
     */
    public boolean isOutsideCustomWindow() {
        CoustomConfig window = AppUtils.getInstance().getAppConfig().getYouxun_dingzhi_config();
        if (window != null && !TextUtils.isEmpty(window.getStartime()) && !TextUtils.isEmpty(window.getEndtime())) {
            long startTime = AppUtils.getInstance().parseTodayTime(window.getStartime());
            long endTime = AppUtils.getInstance().parseTodayTime(window.getEndtime());
            long currentTime = System.currentTimeMillis();
            return !(currentTime >= startTime && currentTime <= endTime);
        }
        return true;
    }

    /**
     * Remaining shows of each ad type. They are refilled only when all three reach zero.
     */
    public int fullScreenAdCount = 0;
    public int tableScreenAdCount = 0;
    public int startScreenAdCount = 0;
    // 依次消耗配置的广告次数，返回 1、2、3 分别对应 full_screen、table_screen、start_screen，次数用完返回 0
    public int nextAdType(){
        // With config 2,0,1 the calls return 1, 1, 3, and the next call refills and returns 1
        // again. With no config or all zeros it returns 0 and reads the config again on the next
        // call.
        if(fullScreenAdCount==0 && tableScreenAdCount==0 && startScreenAdCount==0){
            ConfiBackgroundAd config = AppUtils.getInstance().getAppConfig().getChange_app_ad_config();
            if(config!=null){
                fullScreenAdCount = AppUtils.getInstance().parseIntOrZero(config.getFull_screen_ad());
                tableScreenAdCount = AppUtils.getInstance().parseIntOrZero(config.getTable_screen_ad());
                startScreenAdCount = AppUtils.getInstance().parseIntOrZero(config.getStart_screen_ad());
            }
        }
        if(fullScreenAdCount>0){
            fullScreenAdCount--;
            if(fullScreenAdCount<0){
                fullScreenAdCount = 0;
            }
            return 1;
        }
        if(tableScreenAdCount>0){
            tableScreenAdCount--;
            if(tableScreenAdCount<0){
                tableScreenAdCount = 0;
            }
            return 2;
        }
        if(startScreenAdCount>0){
            startScreenAdCount--;
            if(startScreenAdCount<0){
                startScreenAdCount = 0;
            }
            return 3;
        }

        return 0;
    }
}
