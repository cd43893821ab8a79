/*
 * Sends ad lifecycle events to the app server and routes selected ad SDK error codes to the
 * analytics and crash-log SDK. reportLoaded, reportShown and reportLoadFailed fill an AdEvent with
 * status "1", "3" or "2" and queue it on one background thread. There, EventUploadTask adds site
 * and soft ids, turns the event into JSON, URL-encodes it as the "data" parameter next to a
 * timestamp in seconds, and sends a GET to the server's pmuplogs.json. dispatchError sorts a
 * numeric error code into one of three tags and logs it only when the matching SDK app id is set.
 */
package ad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.adGoogle.entity.AdEvent;
import com.pingan.iTaizhou.adGoogle.entity.AdException;
import com.pingan.iTaizhou.main.entity.ApkConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.net.UrlConfig;
import ad.config.AdConfig;
import app.user.UserManager;
import app.config.AppUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// 广告事件上传
public class AdEventReporter {

    /**
     * Filled once by double-checked locking; volatile makes the finished object visible to other
     * threads.
     */
    private static volatile AdEventReporter instance;
    private OkHttpClient httpClient;
    /**
     * Created lazily as a single-thread executor, so uploads run one at a time in the order they
     * were queued.
     */
    private ExecutorService executor;

    /**
     * Tag for errors checked against ttAppId; tErrorType goes with gdtAppId and kErrorType with
     * ksAppId.
     */
    private String cErrorType = "CException";
    private String tErrorType = "TException";
    private String kErrorType = "KException";

    private Gson gson;

    private AdEventReporter() {

    }

    public static AdEventReporter getInstance() {
        if (instance == null) {
            synchronized (AdEventReporter.class) {
                if (instance == null) {
                    instance = new AdEventReporter();
                }
            }
        }
        return instance;
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Events with an empty ad_code or ad_state are dropped without a report. The user id and
     * device id are read here, on the caller's thread, while site and soft ids are added later on
     * the upload thread.
     */
    private void reportEvent(final String ad_source,
                             final String ad_position, final String ad_type, final String ad_code,
                             final String ad_state, final String error_code, final String eventName) {
        if (!TextUtils.isEmpty(ad_code) && !TextUtils.isEmpty(ad_state)) {
            AdEvent event = new AdEvent();
            event.setAd_code(ad_code);
            event.setAd_position(ad_position);
            event.setAd_source(ad_source);
            event.setAd_status(ad_state);
            event.setAd_type(ad_type);
            event.setError_code(error_code);
            event.setEvent(eventName);
            event.setPackage_name("com.mental.betrayal.swerve");
            event.setUserid(UserManager.getInstance().getUserid());
            event.setDevice_id(UserManager.getInstance().getDeviceId());
            event.setApp_version("39000");
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new EventUploadTask(event));
        }
    }

    public void reportLoadFailed(final String ad_source, final String ad_position, final String ad_type,
                             final String ad_code, final String error_code, final String eventName) {
        // A failed load carries the caller's error code and event name, while loaded and shown
        // events use error code "0" and an empty event name.
        reportEvent(ad_source, ad_position, ad_type, ad_code, "2", error_code, eventName);
    }

    public void reportLoaded(final String ad_source, final String ad_position, final String ad_type,
                                final String ad_code) {
        reportEvent(ad_source, ad_position, ad_type, ad_code, "1", "0", "");
    }

    public void reportShown(final String ad_source, final String ad_position, final String ad_type,
                             final String ad_code) {
        reportEvent(ad_source, ad_position, ad_type, ad_code, "3", "0", "");
    }

    /**
     * Inner class, so it uses the reporter's shared Gson and HTTP client.
     */
    class EventUploadTask implements Runnable {
        AdEvent event;

        EventUploadTask(AdEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            ApkConfig config;
            if (event != null) {
                // The channel config is read from the app context. When it returns null, fixed
                // site and soft ids are used instead.
                config = AppUtils.getInstance().getApkChannelConfig(Cartoon.getInstance().getContext());
                if (config != null) {
                    event.setSite_id(config.getSite_id());
                    event.setSoft_id(config.getSoft_id());
                } else {
                    event.setSite_id("yx0022");
                    event.setSoft_id("10000");
                }
                Map<String, String> params = new HashMap<>();
                // The JSON is URL-encoded before it goes into the map because buildUrl appends
                // values exactly as given.
                String queryParams = getGson().toJson(this.event, new TypeToken<AdEvent>() {
                }.getType());

                try {
                    params.put("data", URLEncoder.encode(queryParams, "UTF-8"));
                    // Unix time in seconds, for example 1700000000123 ms becomes "1700000000".
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The file name is appended directly, so the server URL from UrlConfig has to end
                // with a path separator.
                String url = buildUrl(UrlConfig.getInstance().getServerUrl() + "pmuplogs.json", params);
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                try {
                    // A synchronous call is fine here because it runs on the executor thread;
                    // string() reads and closes the response body.
                    Response response = getHttpClient().newCall(request).execute();
                    if (response != null) {
                        response.body().string();
                    }
                    // The event is cleared only after a successful call; on an IO or runtime error
                    // the exception is printed and the task ends with no retry.
                    event = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With url "a/b" and params data=x and timestamp=y, the result is "a/b?data=x&timestamp=y" or
     * the same pairs in the other order, since HashMap iteration order is not fixed.
     */
    protected String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params == null || params.size() <= 0) {
            return sb.toString();
        }
        boolean isFirst = true;
        // If the URL already has a query, every parameter is joined with "&" and no second "?" is
        // added.
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (isFirst && !hasQuery) {
                sb.append("?" + param.getKey() + "=" + param.getValue());
            } else {
                sb.append("&" + param.getKey() + "=" + param.getValue());
            }
            isFirst = false;
        }
        return sb.toString();
    }

    /**
     * When hasAppId is false, nothing is logged. Otherwise it sends an "error" event whose map key
     * is the code as text, plus a custom crash log holding the AdException as JSON under eventTag.
     */
    private void logError(Context mContext, boolean hasAppId, String eventTag, int errorCode, String errorMesseage, String adCode, String adScene) {
        if (hasAppId) {
            Map<String, String> cMap = new HashMap<>();
            cMap.put("" + errorCode, errorMesseage);
            MobclickAgent.onEventObject(mContext, "error", cMap);
            UMCrash.generateCustomLog(new Gson().toJson(new AdException(errorCode, errorMesseage, adCode, adScene)), eventTag);
        }
    }

    public void dispatchError(Context mContext, String adCode, int errorCode, String errorMesseage, String adScene) {
        // Codes not named in any branch are ignored. Each named code goes to exactly one of the
        // three tags, except 40016, whose hasAppId becomes false so it is never logged.
        if (errorCode == 20001
                || errorCode == 5004
                || errorCode == 40003
                || errorCode == 40002
                || errorCode == 40004
                || errorCode == 6000
        ) {
            // Within this group, 5004 and 6000 use the gdt tag, 40002 to 40004 the ks tag, and
            // 20001 the tt tag.
            if (errorCode == 5004
                    || errorCode == 6000
            ) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.gdtAppId), tErrorType, errorCode, errorMesseage, adCode, adScene);
            } else if (errorCode == 40002
                    || errorCode == 40003
                    || errorCode == 40004
            ) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ksAppId), kErrorType, errorCode, errorMesseage, adCode, adScene);
            } else {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ttAppId), cErrorType, errorCode, errorMesseage, adCode, adScene);
            }
        } else if (errorCode == 40024
                || errorCode == 40029
        ) {
            logError(mContext, !TextUtils.isEmpty(AdConfig.ttAppId), cErrorType, errorCode, errorMesseage, adCode, adScene);
        } else if (errorCode == 40016
                || errorCode == 40006
                || errorCode == 4003
                || errorCode == 330004
                || errorCode == 330002
        ) {
            // 4003 uses the gdt tag, 330004 and 330002 the ks tag, and 40006 and 40016 the tt tag.
            if (errorCode == 4003) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.gdtAppId), tErrorType, errorCode, errorMesseage, adCode, adScene);
            } else if (errorCode != 40016 && errorCode != 40006) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ksAppId), kErrorType, errorCode, errorMesseage, adCode, adScene);
            } else {
                // 40016 不记录
                logError(mContext, !TextUtils.isEmpty(AdConfig.ttAppId) && errorCode != 40016, cErrorType, errorCode, errorMesseage, adCode, adScene);
            }
        } else if (errorCode == 40009
                || errorCode == 310002
        ) {
            if (errorCode == 40009) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ttAppId), cErrorType, errorCode, errorMesseage, adCode, adScene);
            } else {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ksAppId), kErrorType, errorCode, errorMesseage, adCode, adScene);
            }
        } else if (errorCode == 40018
                || errorCode == 310004
                || errorCode == 5006
        ) {
            // 40018 uses the tt tag, 5006 the gdt tag, and 310004 the ks tag.
            if (errorCode == 40018) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ttAppId), cErrorType, errorCode, errorMesseage, adCode, adScene);
            } else if (errorCode == 5006) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.gdtAppId), tErrorType, errorCode, errorMesseage, adCode, adScene);
            } else {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ksAppId), kErrorType, errorCode, errorMesseage, adCode, adScene);
            }
        } else if (errorCode == 40021) {
            logError(mContext, !TextUtils.isEmpty(AdConfig.ttAppId), cErrorType, errorCode, errorMesseage, adCode, adScene);
        } else if (errorCode == 5019
                || errorCode == 310003
        ) {
            if (errorCode == 5019) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ttAppId), cErrorType, errorCode, errorMesseage, adCode, adScene);
            } else {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ksAppId), kErrorType, errorCode, errorMesseage, adCode, adScene);
            }
        } else if (errorCode == 5018
                || errorCode == 330003
        ) {
            // 5018 uses the tt tag and 330003 the ks tag; 320003 below also goes to the ks tag.
            if (errorCode == 5018) {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ttAppId), cErrorType, errorCode, errorMesseage, adCode, adScene);
            } else {
                logError(mContext, !TextUtils.isEmpty(AdConfig.ksAppId), kErrorType, errorCode, errorMesseage, adCode, adScene);
            }
        } else if (errorCode == 320003) {
            logError(mContext, !TextUtils.isEmpty(AdConfig.ksAppId), kErrorType, errorCode, errorMesseage, adCode, adScene);
        }
    }
}
