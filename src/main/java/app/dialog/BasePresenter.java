/*
 * Shared presenter base that holds the attached view, its Rx subscriptions and a handler, plus
 * helpers that build request parameter maps from the current user. setView attaches a view. detach
 * clears the view, unsubscribes the collected subscriptions and clears the handler, so code that
 * handles late async results finds the view null.
 */
package app.dialog;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.iTaizhou.adGoogle.entity.PostConfig;

import app.user.UserManager;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.Map;

public class BasePresenter {

    public ErrorView view;
    public CompositeSubscription subscriptions;
    public Handler handler;

    public boolean loading = false;

    /**
     * These flags are static, so every presenter instance reads and writes the same values.
     */
    public static boolean isVisible = false;
    public static boolean isRegistered = false;
    public static boolean hasLoadedFirst = false;

    public boolean isConfigValid(PostConfig bean) {
        // A config counts as valid only when it is present and both ad_code and show_index are
        // non-empty.
        return bean != null && !TextUtils.isEmpty(bean.getAd_code()) && !TextUtils.isEmpty(bean.getShow_index());
    }

    public void addSubscription(Subscription subscription) {
        // The composite is created on first use. detach unsubscribes it without clearing the
        // field, and an unsubscribed RxJava CompositeSubscription unsubscribes anything added
        // later at once.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
    }

    public void setView(ErrorView view) {
        this.view = view;
    }

    public void detach() {
        view = null;

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * 返回默认类型的参数
     */
    public Map<String, String> getDefaultParams() {
        return getParams("");
    }

    /**
     * The type argument is ignored. userid is added only when non-empty, while imeil is always
     * added from the device id.
     */
    public Map<String, String> getParams(String type) {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(UserManager.getInstance().getUserid())) {
            params.put("userid", UserManager.getInstance().getUserid());
        }

        params.put("imeil", UserManager.getInstance().getDeviceId());

        return params;
    }

    public Map<String, String> getCommonParams() {
        return UserManager.getInstance().createParams();
    }

    public boolean isLoading() {
        return loading;
    }


}
