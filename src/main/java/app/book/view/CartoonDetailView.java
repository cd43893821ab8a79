/*
 * View contract for a comic detail screen. It receives details, chapter lists with a title and
 * type, follow and like results, and errors tied either to a name or to a book and chapter.
 */
package app.book.view;

import com.pingan.iTaizhou.book.entity.CartoonDetails;
import com.pingan.iTaizhou.book.entity.ChapterInfo;

import app.dialog.ErrorView;

public interface CartoonDetailView extends ErrorView {
    void showDetails(CartoonDetails listBean);
    void requst(String tip);
    void showChapters(ChapterInfo detailBean, String title, int type);
    void followSuccess();
    void likeSuccess();

    void showErrorView(int type, String msg, String name);
    void showErrorView(int type, String msg, String bookId, String chapterId);
}
