/*
 * Receives either a result object or an error code and message.
 */
package app.user.callback;

public abstract class ResultCallback {

    public abstract void onSuccess(Object obj);

    public abstract void onError(int code, String msg);
}
