/*
 * View contract that receives a list of comic items, a loading signal and the inherited
 * type-and-message error callback.
 */
package app.book.view;

import com.pingan.iTaizhou.book.entity.CartoonItem;

import app.dialog.ErrorView;

import java.util.List;

public interface CartoonItemView extends ErrorView{
    void showCartoonItems(List<CartoonItem> listBean);
    void showLoading();
    @Override
    void showErrorView(int type, String msg);
}
