/*
 * Callbacks the account presenter drives: login outcome and load start keyed by a tag, and the
 * computed cache size.
 */
package app.user.view;

import com.pingan.iTaizhou.user.entity.UserInfo;

import app.dialog.ErrorView;

public interface AccountView extends ErrorView {
    void onLoginSuccess(String tag, UserInfo data);
    void onLoginError(String tag, int code, String msg);
    void onLoadStart(String tag);
    void onCacheSizeLoaded(double megabytes);
}
