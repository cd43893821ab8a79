/*
 * Single callback that presenters use to report an error type and message to a view.
 */
package app.dialog;

public interface ErrorView {
    void showErrorView(int type, String msg);
}
