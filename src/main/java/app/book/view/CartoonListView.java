/*
 * View contract for a comic list screen. It receives the items, a total count as text, the full
 * CartoonData, a loading signal and the inherited error callback.
 */
package app.book.view;

import com.pingan.iTaizhou.book.entity.CartoonData;
import com.pingan.iTaizhou.book.entity.CartoonItem;

import app.dialog.ErrorView;

import java.util.List;

public interface CartoonListView extends ErrorView {
    void showCartoons(List<CartoonItem> listBean);

    void showAllCount(String count);

    void showCartoonData(CartoonData bean);

    void showLoading();

    @Override
    void showErrorView(int type, String msg);
}
