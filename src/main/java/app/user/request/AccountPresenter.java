/*
 * Presenter for an account screen that reports to an AccountView. It measures a cache directory
 * off the main thread and runs a user-info request used as login. Both operations are registered
 * with addSubscription from BasePresenter. Login uses the inherited loading flag so only one
 * request runs at a time, and on success it stores the user through UserManager before notifying
 * the view. Every view call is skipped when no view is attached.
 */
package app.user.request;

import android.text.TextUtils;

import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.user.entity.UserInfo;

import app.config.AppUtils;
import app.dialog.BasePresenter;
import app.net.ObjectRequest;
import app.net.UrlConfig;
import app.user.UserManager;
import app.user.view.AccountView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class AccountPresenter extends BasePresenter {

    /**
     * Sends onLoadStart with tag "0", then computes the size on the io scheduler and delivers the
     * result on the main thread.
     */
    public void loadCacheSize(String path) {
        if (view != null) {
            ((AccountView) view).onLoadStart("0");
        }

        addSubscription(Observable.just(path)
                .map(new Func1<String, Double>() {
                    @Override
                    public Double call(String s) {
                        return computeCacheSize(s);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Double>() {
                    @Override
                    public void call(Double num) {
                        if (view != null) {
                            ((AccountView) view).onCacheSizeLoaded(num);
                        }
                    }
                }));
    }

    /**
     * Blocking file work; loadCacheSize runs it on the io scheduler so it stays off the main
     * thread.
     */
    public final double computeCacheSize(String s) {
        return AppUtils.getInstance().getFileSize(s, 3);
    }

    /**
     * Returns at once while a request is in flight, so repeated taps send only one request. code
     * is used only as the tag passed to each view callback; it is not added to the request
     * parameters.
     */
    public void login(String code) {
        if(isLoading()){
            return;
        }
        // Set before the request and cleared in onCompleted, onError and onNext, so the flag
        // resets whatever the outcome.
        loading=true;
        if (view != null) {
            ((AccountView) view).onLoadStart(code);
        }
        Map<String, String> params = getParams(UrlConfig.getInstance().getUserInfoUrl());
        addSubscription(
                ObjectRequest.create()
                        .requestWithCommon(UrlConfig.getInstance().getUserInfoUrl(), new TypeToken<ResultInfo<UserInfo>>() {
                        }.getType(), params, getCommonParams(), hasLoadedFirst, isVisible, isRegistered)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultInfo<UserInfo>>() {

                            @Override
                            public void onCompleted() {
                                loading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any Throwable is reported to the view as code -1 with a fixed
                                // message; the exception itself is dropped.
                                loading = false;
                                if (view != null) {
                                    ((AccountView) view).onLoginError(code, -1, "请求失败");
                                }
                            }

                            @Override
                            public void onNext(ResultInfo<UserInfo> wrapper) {
                                loading=false;
                                // With no view attached the response is dropped and the user is
                                // not saved, because the save sits inside this check.
                                if (view != null) {
                                    if (wrapper != null) {
                                        // Success needs code 1, non-null data and a non-empty
                                        // userid. Any other response goes to onLoginError with the
                                        // server's own code and message.
                                        if (1 == wrapper.getCode() && wrapper.getData() != null && !TextUtils.isEmpty(wrapper.getData().getUserid())) {
                                            UserManager.getInstance().saveUserInfo(wrapper.getData());
                                            ((AccountView) view).onLoginSuccess(code, wrapper.getData());
                                        } else {
                                            ((AccountView) view).onLoginError(code, wrapper.getCode(), wrapper.getMessage());
                                        }
                                    } else {
                                        ((AccountView) view).onLoginError(code, -1, "json error");
                                    }
                                }
                            }
                        }));
    }
}
