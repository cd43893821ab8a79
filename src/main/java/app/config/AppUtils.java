/*
 * A single shared instance that caches app-wide state and offers lenient helpers around it.
 * getInstance builds that instance once. Its fields hold the string table from the encoded
 * strings.json asset, the AppConfig passed to setAppConfig, the channel ApkConfig read from the
 * installed APK or from an asset, and the device id. The other methods hold no state of their own:
 * number parsing that logs and falls back, size and count formatting, file sizing, view and dialog
 * adjustments, and buildTabs, which turns tab targets into fragments and hands both lists to a
 * TabCallback. Until setAppConfig is called, config getters read a freshly constructed AppConfig.
 */
package app.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.common.codec.StringDecoder;
import app.hint.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.book.entity.Banners;
import com.pingan.iTaizhou.book.ui.fragment.CartoonCategoryFragment;
import com.pingan.iTaizhou.book.ui.fragment.CartoonFollowFragment;
import com.pingan.iTaizhou.book.ui.fragment.CartoonFragment;
import com.pingan.iTaizhou.main.entity.ApkConfig;
import com.pingan.iTaizhou.main.entity.AppConfig;
import com.pingan.iTaizhou.main.entity.ConfigAdScene;
import com.pingan.iTaizhou.main.entity.MainTab;
import com.pingan.iTaizhou.main.entity.Strings;
import com.pingan.iTaizhou.main.entity.TabTarget;
import com.pingan.iTaizhou.user.ui.fragment.UserPersenterFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * AppUtis设置工具类
 */

public class AppUtils {
    /**
     * Filled by getDeviceId; once it is non-empty, later calls skip the telephony lookup.
     */
    public String deviceId;
    /**
     * Null until the first getStrings call parses the asset; after that it is reused.
     */
    public Strings strings;
    /**
     * Read through getAppConfig, which puts an empty AppConfig here when it is null.
     */
    public AppConfig appConfig;
    /**
     * Stays null until getApkChannelConfig finds a parseable config; while it is null, every call
     * tries the load again.
     */
    public ApkConfig apkConfig;

    /**
     * volatile, so the double-checked lock in getInstance shows other threads a fully constructed
     * object and not a half-built one.
     */
    public static volatile AppUtils instance;
    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Gets two parallel lists from buildTabs, where fragment i belongs to tab i, or null for both
     * when there were no tab targets.
     */
    public static interface TabCallback{
        void onTabsBuilt(List<Fragment> mFragments, List<MainTab> tabs);
    }

    /**
     * Both bounds are inclusive: for min 3 and max 5, nextInt(3) gives 0..2 and adding 3 gives
     * 3..5. If max is less than min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    public Strings getStrings(){
        if(strings==null){
            // The asset text goes through decodeString before Gson sees it, so the file is stored
            // encoded rather than as plain JSON.
            String json = decodeString(readAssetText("strings.json"));
            Gson gson = new Gson();
            Type objectType = new TypeToken<Strings>() {}.getType();
            strings = gson.fromJson(json, objectType);
        }
        return strings;
    }

    /**
     * Only the exact value "0" disables the video; null, empty or any other value counts as
     * enabled.
     */
    public boolean isRewardVideoDisabled(){
        String enabled = getAppConfig().getMain_play_reward_video_enable();
        if(TextUtils.isEmpty(enabled)){
            return false;
        }
        return "0".equals(enabled);
    }

    //最后一次点击的时间
    public long lastClickTime = 0;
    /**
     * Returns true when less than 2000 ms have passed since the previous call. Otherwise it shows
     * err as a toast and returns false. Every call moves lastClickTime, so taps 1500 ms apart keep
     * returning true. The field is shared by every caller of the singleton.
     */
    public boolean isDoubleClick(String err) {
        long time = System.currentTimeMillis();
        if (0L == lastClickTime | time - lastClickTime > 2000) {
            //超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = time;
            ToastUtils.show(err);
            return false;
        }
        lastClickTime = time;
        return true;
    }

    public boolean isNetworkAvailable() {
        // Any exception from the lookup is swallowed and reported as no network, the same as a
        // null or unavailable active network.
        ConnectivityManager connectivity = (ConnectivityManager) Cartoon.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo active = connectivity.getActiveNetworkInfo();
            if (active != null && active.isAvailable()) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public double parseDoubleOrZero(String text) {
        return parseDouble(text, 0);
    }

    /**
     * Null or malformed text throws a RuntimeException (NullPointerException or
     * NumberFormatException), which is logged and replaced by fallback; parseDouble("abc", 1.5)
     * returns 1.5.
     */
    public double parseDouble(String text, double fallback) {
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (RuntimeException e) {
            e.printStackTrace();
            value = fallback;
        }
        return value;
    }


    public int parseIntOrZero(String text) {
        return parseInt(text, 0);
    }

    /**
     * Decimals such as "12.5", and values outside int range such as "3000000000", also fail to
     * parse and return fallback.
     */
    public int parseInt(String text, int fallback) {
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (RuntimeException e) {
            e.printStackTrace();
            value = fallback;
        }
        return value;
    }

    /**
     * Falls back to 0, the same way parseIntOrZero does.
     */
    public long parseLong(String text) {
        long value;
        try {
            value = Long.parseLong(text);
        } catch (RuntimeException e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }

    /**
     * Adds "\n" after every line, including the last, and decodes with the platform default
     * charset. The stream is left for the caller to close.
     */
    public String readStream(InputStream inputStream) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer sb = new StringBuffer();
        String line = "";
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        return sb.toString();
    }

    public void removeFromParent(View view) {
        try {
            // The parent is cast to ViewGroup; if that cast or the removal throws, the throwable
            // is only logged.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }


    /**
     * Sets the width to the default display's width minus margins, in pixels; a 1080 px screen
     * with margins 120 gives 960. Also sets wrap-content height, centre gravity and a transparent
     * background. It changes the window's attribute object directly and returns the computed
     * width.
     */
    public int setDialogWidth(Dialog dialog, int margins) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        WindowManager windowManager = (WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //dialog 背景透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        params.width = windowManager.getDefaultDisplay().getWidth() - margins;
        params.gravity = Gravity.CENTER;
        return params.width;
    }

    /**
     * 将以字节为单位的大小换算为 b，kb，mb，gb，保留两位小数
     *
     * @param unit 单位：1 b，2 kb，3 mb，4 gb
     */
    public final double formatSize(long size, int unit) {
        // Stays 0 for unit codes outside 1–4. The "#.00" pattern with US symbols gives two
        // decimals and a dot separator, so Double.valueOf can read the text back under any default
        // locale. For example, 1536 bytes at unit 2 is 1.5, formatted as "1.50" and returned as
        // 1.5.
        double returnValue = 0;
        try {
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            switch (unit) {
                case 1:
                    returnValue = Double.valueOf(df.format((double) size));
                    break;
                case 2:
                    returnValue = Double.valueOf(df.format((double) size / 1024));
                    break;
                case 3:
                    returnValue = Double.valueOf(df.format((double) size / (1024 * 1024)));
                    break;
                case 4:
                    returnValue = Double.valueOf(df.format((double) size / (1024 * 1024 * 1024)));
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Rounds to one decimal with DecimalFormat's default half-even mode and parses the text back;
     * 1.26 becomes "1.3 ", and parseDouble ignores the trailing space. If either step throws, d is
     * returned unrounded.
     */
    public double roundOneDecimal(Double d) {
        try {
            DecimalFormat df = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
            d = Double.parseDouble(df.format(d));
        } catch (RuntimeException e) {
        }
        return d;
    }


    /**
     * Does nothing without a callback. Target ids "1" to "4" map to the home, category, follow and
     * user fragments; any other id is skipped, so the output lists can be shorter than tabs. The
     * follow and user fragments receive i, the index in the input list. Example: ids "1","9","4"
     * give CartoonFragment and UserPersenterFragment(2,"4"), with two tabs.
     */
    public void buildTabs(List<TabTarget> tabs, TabCallback callback){
        if(callback==null){
            return;
        }
        if(tabs!=null && tabs.size()>0){
            List<Fragment> mFragments = new ArrayList<>();
            List<MainTab> tabList = new ArrayList<>();
            for (int i=0;i<tabs.size();i++) {
                TabTarget tabTarget = tabs.get(i);
                // Built for every entry, but added only when its id matched one of the four cases
                // below.
                MainTab tab = new MainTab(tabTarget.getText(), tabTarget.getTarget_id(), tabTarget.getIcon(), tabTarget.getIcon_check());
                String target_id = tabTarget.getTarget_id();
                int position = -1;
                switch (target_id){
                    case "1":
                        position = 0;
                        break;
                    case "2":
                        position = 1;
                        break;
                    case "3":
                        position = 2;
                        break;
                    case "4":
                        position = 3;
                        break;
                }
                switch (position){
                    case 0:
                        //App首页，漫画首页
                        mFragments.add(new CartoonFragment());
                        tabList.add(tab);
                        break;
                    case 1:
                        //所有分类
                        mFragments.add(new CartoonCategoryFragment());
                        tabList.add(tab);
                        break;
                    case 2:
                        //漫画追番
                        mFragments.add(new CartoonFollowFragment(i,tabTarget.getTarget_id()));
                        tabList.add(tab);
                        break;
                    case 3:
                        //个人中心
                        mFragments.add(new UserPersenterFragment(i,tabTarget.getTarget_id()));
                        tabList.add(tab);
                        break;
                }
            }
            callback.onTabsBuilt(mFragments,tabList);
        }else {
            // A null or empty target list still reaches the callback, with null for both lists.
            callback.onTabsBuilt(null,null);
        }
    }

    /**
     * Builds the result from the decoded bytes using the platform default charset.
     */
    public String decodeString(String str) {
        byte[] bytes = StringDecoder.decode(str);
        return new String(bytes);
    }

    /**
     * Decodes as UTF-8, so "+" becomes a space and %XX escapes are expanded. A malformed escape
     * throws an IllegalArgumentException, which is logged, and the input comes back unchanged;
     * null or empty input is also returned as is.
     */
    public String urlDecode(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 循环遍历目录，删除文件
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        // Deletes everything below the given directory, depth first, but never the directory
        // itself. Results of delete are ignored, and the method always returns true. For a plain
        // file, listFiles returns null, so nothing is removed.
        File[] files = fileOrDirectory.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursive(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (file.exists()) {
                        deleteRecursive(file);
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Joins the lines with no separator, so line breaks are dropped. Returns null when the asset
     * is missing or reading fails; the readers are closed on both paths.
     */
    public String readAssetText(String filename) {
        InputStreamReader isr = null;
        BufferedReader br = null;
        String ret = null;
        try {
            isr = new InputStreamReader(Cartoon.getInstance().getContext().getAssets().open(filename));
            br = new BufferedReader(isr);
            String line = "";
            ret = "";
            while ((line = br.readLine()) != null) {
                ret += line;
            }
            br.close();
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Empty or null input gives an empty span, so callers can set the text without a null check.
     */
    public Spanned fromHtmlText(String input) {
        if (TextUtils.isEmpty(input)) {
            return new SpannableString("");
        }
        return Html.fromHtml(input);
    }

    /**
     * todayTime must be in HH:mm:ss form. It is joined to the current local date and parsed in the
     * default time zone, so "08:30:00" becomes today's 08:30 in epoch milliseconds. Empty or
     * unparseable input returns 0.
     */
    public long parseTodayTime(String todayTime){
        long ret = 0;
        if(TextUtils.isEmpty(todayTime)){
            return ret;
        }
        String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ret = sdf.parse(todayStr+" "+todayTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String formatCountInt(int count, boolean needSimply) {
        return formatCount(count,needSimply);
    }

    /**
     * Counts up to 10000 are printed in full. Larger counts are divided by 10000, rounded to one
     * decimal and get "万" appended: 12345 gives "1.2万", 20000 gives "2.0万", and 10000 stays
     * "10000".
     */
    public String formatCount(long count, boolean needSimply) {
        if (!needSimply || count <= 10000) {
            return String.valueOf(count);
        } else {
            return roundOneDecimal(count / 10000.0) + "万";
        }
    }

    public String formatCountString(String count, boolean needSimply) {
        // Non-numeric text parses to 0 and prints as "0".
        return formatCountInt(parseIntOrZero(count),needSimply);
    }


    /**
     * 读取channel
     */
    public ApkConfig getApkChannelConfig(Context context) {
        // Reads META-INF/channelconfig.json from the installed APK's zip. A missing entry or any
        // read failure leaves json null. Parsing runs in the finally block, so the asset fallback
        // is tried even when reading from the APK failed. A result is cached only when one of the
        // two sources parses.
        if (apkConfig == null) {
            String path = context.getApplicationInfo().sourceDir;
            ZipFile apkFile = null;
            String json = null;
            try {
                apkFile = new ZipFile(path);
                ZipEntry entry = apkFile.getEntry("META-INF/channelconfig.json");
                InputStream in = apkFile.getInputStream(entry);
                json = readStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (apkFile != null) {
                    try {
                        apkFile.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                apkConfig = parseApkConfig(json);
                if(apkConfig==null){
                    apkConfig = loadApkConfigFromAssets();
                }
            }
        }
        return apkConfig;
    }

    /**
     * Never returns null, so callers can chain getters without a null check.
     */
    public AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    public int getBannerHeight(List<Banners> banners) {
        // 1800 is the default when the list is empty or the first banner has no height; only the
        // first banner is read, and a non-numeric height gives 0.
        int height = 1800;
        if(banners!=null && banners.size()>0){
            Banners banner = banners.get(0);
            if(!TextUtils.isEmpty(banner.getHeight())){
                height = parseIntOrZero(banner.getHeight());
            }
        }
        return height;
    }

    public int getBannerWidth(List<Banners> banners) {
        // Uses the same default and parsing rules as getBannerHeight, applied to the width.
        int width = 1800;
        if(banners!=null && banners.size()>0){
            Banners banner = banners.get(0);
            if(!TextUtils.isEmpty(banner.getWidth())){
                width = parseIntOrZero(banner.getWidth());
            }
        }
        return width;
    }

    /**
     * Returns null for empty input and when Gson fails, so getApkChannelConfig can treat both
     * cases as "try the next source".
     */
    public final ApkConfig parseApkConfig(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            Gson gson = new Gson();
            Type dataType = new TypeToken<ApkConfig>() {
            }.getType();
            return gson.fromJson(json, dataType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The asset's text has its line breaks removed by readAssetText before Gson parses it.
     */
    public ApkConfig loadApkConfigFromAssets(){
        ApkConfig config = null;
        try {
            String json = readAssetText("channelconfig.json");
            if(!TextUtils.isEmpty(json)){
                config = parseApkConfig(json);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Returns "0" when vip_num_config or its stop_num is missing or empty.
     */
    public String getStopNum(){
        AppConfig appConfig = getAppConfig();
        if(appConfig.getVip_num_config()==null || TextUtils.isEmpty(appConfig.getVip_num_config().getStop_num())){
            return "0";
        }
        return appConfig.getVip_num_config().getStop_num();
    }

    /**
     * Returns "" without caching when READ_PHONE_STATE is not granted, so a later grant takes
     * effect. Returns "0" when the lookup fails or gives an empty id. "unknown" is stored as "0".
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId(Context context){
        if(TextUtils.isEmpty(deviceId)){
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                deviceId = telephonyManager.getDeviceId();
            } catch (RuntimeException e){
                e.printStackTrace();
            } catch (Throwable e){
                e.printStackTrace();
            }
        }
        if(TextUtils.isEmpty(deviceId)){
            return "0";
        }
        if("unknown".equals(deviceId)){
            deviceId = "0";
        }
        return deviceId;
    }

    /**
     * 获取文件或目录大小
     *
     * @param unit 单位：1 b，2 kb，3 mb，4 gb
     */
    public double getFileSize(String path, int unit) {
        // Missing paths and sizing errors give a raw 0. Otherwise the byte total is cast to long
        // and converted with formatSize, using its unit codes.
        double result = 0;
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        File file = new File(path);
        if (!file.exists()) {
            return result;
        }
        if (file.isDirectory()) {
            try {
                result = getDirLength(file);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        } else {
            try {
                result = getFileLength(file);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }
        result = formatSize((long) result, unit);
        return result;
    }

    /**
     * Uses FileInputStream.available() as the length. If the file does not exist, an empty file is
     * created and 0 is returned.
     */
    public final long getFileLength(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } else {
            file.createNewFile();
        }
        return size;
    }

    /**
     * Recurses into subdirectories and adds up file lengths; any exception goes to the caller,
     * which getFileSize turns into 0.
     */
    public final long getDirLength(File dir) throws Exception {
        long size = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size = size + getDirLength(files[i]);
            } else {
                size = size + getFileLength(files[i]);
            }
        }
        return size;
    }

    /**
     * Never returns null; without a configured scene, callers get a default-constructed
     * ConfigAdScene.
     */
    public ConfigAdScene getInsertAdScene(){
        if(getAppConfig().getInsert_ad_scene()!=null){
            return getAppConfig().getInsert_ad_scene();
        }
        return new ConfigAdScene();
    }

    /**
     * A missing or non-numeric show_main_position gives position 0.
     */
    public int getMainPosition(){
        return parseIntOrZero(getAppConfig().getShow_main_position());
    }
}
