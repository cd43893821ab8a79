/*
 * View contract that receives the index header data, a loading signal and type-and-message errors.
 */
package app.book.view;

import com.pingan.iTaizhou.book.entity.IndexHeader;

import app.dialog.ErrorView;

public interface IndexHeaderView extends ErrorView{
    void showIndexHeader(IndexHeader bean);
    void showLoading();
    @Override
    void showErrorView(int type, String msg);
}
