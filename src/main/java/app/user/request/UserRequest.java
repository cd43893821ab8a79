/*
 * Sends user-related requests through ObjectRequest, using BasePresenter's getParams,
 * getCommonParams and addSubscription. Each method builds a parameter map, issues a request typed
 * as a ResultInfo wrapper, observes on the main thread and turns the outcome into ResultCallback
 * calls. Server code 1 means success, while transport failures and null wrappers become code -1.
 * User-info responses on success are written into the UserManager singleton, and a successful
 * chapter-start report fires a silent fetchUserInfo. fetchAppConfig is the one that uses the plain
 * request without common parameters and also pushes the result into AppSettings.
 */
package app.user.request;

import android.text.TextUtils;

import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.book.entity.DeblockingStatus;
import com.pingan.iTaizhou.main.entity.AppConfig;
import com.pingan.iTaizhou.user.entity.ApiResult;
import com.pingan.iTaizhou.user.entity.UserInfo;

import ad.config.AdConfig;

import app.core.AppEnvironment;
import app.core.AppSettings;
import app.dialog.BasePresenter;
import app.net.ObjectRequest;
import app.net.UrlConfig;
import app.user.UserManager;
import app.user.callback.ResultCallback;

import rx.Subscriber;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * UserManager sets itself as this presenter's view; the inherited state flags are passed along on
 * every request.
 */
public class UserRequest extends BasePresenter {

    /**
     * Guest login keyed by the device identifier. Unlike fetchUserInfo, success here only needs
     * non-null data, with no check for a non-empty userid.
     */
    public void fetchDeviceUser(ResultCallback callback) {
        Map<String, String> params = getParams(UrlConfig.getInstance().getGuestLoginUrl());
        // May trigger the full device-id resolution in UserManager on its first call.
        params.put("equipment", UserManager.getInstance().getDeviceId());
        addSubscription(
                ObjectRequest.create()
                        .requestWithCommon(UrlConfig.getInstance().getGuestLoginUrl(), new TypeToken<ResultInfo<UserInfo>>() {
                        }.getType(), params, getCommonParams(), hasLoadedFirst, isVisible, isRegistered)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<UserInfo>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport or parsing failures become code -1 with a fixed
                                // message; the Throwable is discarded.
                                if (callback != null) {
                                    callback.onError(-1, "失败：请求失败");
                                }
                            }

                            @Override
                            public void onNext(ResultInfo<UserInfo> wrapper) {
                                // With a null callback the response is ignored entirely, including
                                // the save into UserManager.
                                if (callback != null) {
                                    if (wrapper != null) {
                                        if (1 == wrapper.getCode()) {
                                            // Code 1 with no data is still reported as an error,
                                            // using code -1.
                                            if (wrapper.getData() != null) {
                                                UserManager.getInstance().saveUserInfo(wrapper.getData());
                                                callback.onSuccess(wrapper.getData());
                                            } else {
                                                callback.onError(-1, "json error");
                                            }
                                        } else {
                                            callback.onError(wrapper.getCode(), wrapper.getMessage());
                                        }
                                    } else {
                                        callback.onError(-1, "请求失败");
                                    }
                                }
                            }
                        }));
    }

    /**
     * 获取配置
     */
    public void fetchAppConfig(ResultCallback callback) {
        // Sends a fixed channel value, the device identifier under the key "imeil", and the app
        // version name.
        Map<String, String> params = getParams(UrlConfig.getInstance().getConfigUrl());
        params.put("channel", "yx0022");
        params.put("imeil", UserManager.getInstance().getDeviceId());
        params.put("app_version", AppEnvironment.getInstance().getVersionName());

        // Uses request rather than requestWithCommon, so no common parameters are sent, and
        // subscribes on the io scheduler explicitly.
        addSubscription(
                ObjectRequest.create()
                        .request(UrlConfig.getInstance().getConfigUrl(), new TypeToken<ResultInfo<AppConfig>>() {
                        }.getType(), params, hasLoadedFirst, isVisible, isRegistered)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<AppConfig>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onError(-1, "请求失败");
                                }
                            }

                            @Override
                            public void onNext(ResultInfo<AppConfig> wrapper) {
                                if (callback != null) {
                                    if (wrapper != null) {
                                        if (1 == wrapper.getCode() && wrapper.getData() != null) {
                                            // Settings are applied before onSuccess, so the
                                            // callback already sees the new config. This only
                                            // happens when a callback was given.
                                            AppSettings.getInstance().applyConfig(wrapper.getData());
                                            callback.onSuccess(wrapper.getData());
                                        } else {
                                            callback.onError(wrapper.getCode(), wrapper.getMessage());
                                        }
                                    } else {
                                        callback.onError(-1, "请求失败");
                                    }
                                }
                            }
                        }));
    }

    /**
     * 刷新用户信息 --刷新后用户信息直接保存到UserManager
     */
    public void fetchUserInfo(ResultCallback callback) {
        // Unlike the other methods, the save does not depend on the callback, so passing null is a
        // valid silent refresh; reportChapterStartRequest uses it that way.
        Map<String, String> params = getParams(UrlConfig.getInstance().getUserInfoUrl());
        addSubscription(
                ObjectRequest.create()
                        .requestWithCommon(UrlConfig.getInstance().getUserInfoUrl(), new TypeToken<ResultInfo<UserInfo>>() {
                        }.getType(), params, getCommonParams(), hasLoadedFirst, isVisible, isRegistered)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<UserInfo>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onError(-1, "失败：请求失败");
                                }
                            }

                            @Override
                            public void onNext(ResultInfo<UserInfo> wrapper) {
                                if (wrapper != null) {
                                    // Same success test as login: code 1, data present and a
                                    // non-empty userid.
                                    if (1 == wrapper.getCode() && wrapper.getData() != null && !TextUtils.isEmpty(wrapper.getData().getUserid())) {
                                        UserManager.getInstance().saveUserInfo(wrapper.getData());
                                        if (callback != null) {
                                            callback.onSuccess(wrapper.getData());
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onError(wrapper.getCode(), wrapper.getMessage());
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(-1, "json error");
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Reports a chapter event together with reward-ad details. ad_source and ad_type come from
     * AdConfig and ad_code is always "0"; type and mark are sent as given. On success the callback
     * receives type, not the response.
     */
    public void reportChapterStartRequest(String bookId, String chapterId, String type, String mark, ResultCallback callback) {
        Map<String, String> params = getParams(UrlConfig.getInstance().getChapterAdvUrl());
        // Empty ids are sent as "0"; for example a null bookId goes out as book_id "0".
        if (TextUtils.isEmpty(bookId)) {
            bookId = "0";
        }
        if (TextUtils.isEmpty(chapterId)) {
            chapterId = "0";
        }
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        params.put("type", type);
        params.put("ad_source", AdConfig.ttSource);
        params.put("ad_type", AdConfig.rewardType);
        params.put("ad_code", "0");
        params.put("mark", mark);
        addSubscription(
                ObjectRequest.create()
                        .requestWithCommon(UrlConfig.getInstance().getChapterAdvUrl(), new TypeToken<ResultInfo<ApiResult>>() {
                        }.getType(), params, getCommonParams(), hasLoadedFirst, isVisible, isRegistered)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<ApiResult>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onError(-1, "请求失败");
                                }
                            }

                            @Override
                            public void onNext(ResultInfo<ApiResult> wrapper) {
                                if (callback != null) {
                                    if (wrapper != null) {
                                        // The refresh is started before onSuccess but runs
                                        // asynchronously, so UserManager may still hold the old
                                        // values when the callback runs. The refresh also happens
                                        // only when a callback was given, since it sits inside the
                                        // callback check.
                                        if (1 == wrapper.getCode()) {
                                            //刷新本地用户信息
                                            fetchUserInfo(null);
                                            callback.onSuccess(type);
                                        } else {
                                            callback.onError(wrapper.getCode(), wrapper.getMessage());
                                        }
                                    } else {
                                        callback.onError(-1, "请求失败");
                                    }
                                }
                            }
                        }));
    }

    /**
     * Same parameters as the chapter-start report but a different endpoint, and no user refresh
     * after success.
     */
    public void reportChapterEndRequest(String bookId, String chapterId, String type, String mark, ResultCallback callback) {
        Map<String, String> params = getParams(UrlConfig.getInstance().getCartoonAdvUrl());
        if (TextUtils.isEmpty(bookId)) {
            bookId = "0";
        }
        if (TextUtils.isEmpty(chapterId)) {
            chapterId = "0";
        }
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        params.put("type", type);
        params.put("ad_source", AdConfig.ttSource);
        params.put("ad_type", AdConfig.rewardType);
        params.put("ad_code", "0");
        params.put("mark", mark);
        addSubscription(
                ObjectRequest.create()
                        .requestWithCommon(UrlConfig.getInstance().getCartoonAdvUrl(), new TypeToken<ResultInfo<ApiResult>>() {
                        }.getType(), params, getCommonParams(), hasLoadedFirst, isVisible, isRegistered)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<ApiResult>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onError(-1, "请求失败");
                                }
                            }

                            @Override
                            public void onNext(ResultInfo<ApiResult> wrapper) {
                                if (callback != null) {
                                    if (wrapper != null) {
                                        if (1 == wrapper.getCode()) {
                                            callback.onSuccess(type);
                                        } else {
                                            callback.onError(wrapper.getCode(), wrapper.getMessage());
                                        }
                                    } else {
                                        callback.onError(-1, "请求失败");
                                    }
                                }

                            }
                        }));
    }

    /**
     * type is always "3", and bookId is sent as given with no "0" default. Success also needs
     * non-null data.
     */
    public void fetchBookUnlockStatus(String bookId, ResultCallback callback) {
        Map<String, String> params = getParams(UrlConfig.getInstance().getAddVideoNumUrl());
        params.put("book_id", bookId);
        params.put("type", "3");
        addSubscription(
                ObjectRequest.create()
                        .requestWithCommon(UrlConfig.getInstance().getAddVideoNumUrl(), new TypeToken<ResultInfo<DeblockingStatus>>() {
                        }.getType(), params, getCommonParams(), hasLoadedFirst, isVisible, isRegistered)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<DeblockingStatus>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onError(-1, "请求失败");
                                }
                            }

                            @Override
                            public void onNext(ResultInfo<DeblockingStatus> wrapper) {
                                if (callback != null) {
                                    if (wrapper != null) {
                                        if (1 == wrapper.getCode() && wrapper.getData() != null) {
                                            callback.onSuccess(wrapper.getData());
                                        } else {
                                            callback.onError(wrapper.getCode(), wrapper.getMessage());
                                        }
                                    } else {
                                        callback.onError(-1, "请求失败");
                                    }
                                }
                            }
                        }));
    }

    /**
     * Same parameters as fetchBookUnlockStatus against another endpoint. Code 1 alone counts as
     * success, so onSuccess may receive null.
     */
    public void fetchBookUnlockRecord(String bookId, ResultCallback callback) {
        Map<String, String> params = getParams(UrlConfig.getInstance().getChapterMoreUrl());
        params.put("book_id", bookId);
        params.put("type", "3");
        addSubscription(
                ObjectRequest.create()
                        .requestWithCommon(UrlConfig.getInstance().getChapterMoreUrl(), new TypeToken<ResultInfo<DeblockingStatus>>() {
                        }.getType(), params, getCommonParams(), hasLoadedFirst, isVisible, isRegistered)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<DeblockingStatus>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onError(-1, "请求失败");
                                }
                            }

                            @Override
                            public void onNext(ResultInfo<DeblockingStatus> wrapper) {
                                if (callback != null) {
                                    if (wrapper != null) {
                                        if (1 == wrapper.getCode()) {
                                            callback.onSuccess(wrapper.getData());
                                        } else {
                                            callback.onError(wrapper.getCode(), wrapper.getMessage());
                                        }
                                    } else {
                                        callback.onError(-1, "请求失败");
                                    }
                                }

                            }
                        }));
    }
}
