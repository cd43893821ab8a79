/*
 * Callbacks that a presenter uses to deliver a book's chapter data, a loading title and errors
 * tied to a book and chapter.
 */
package app.book.view;

import com.pingan.iTaizhou.book.entity.ChapterInfo;

import app.dialog.ErrorView;

public interface BookChapterView extends ErrorView {
    void showBookChapters(ChapterInfo bean);

    void showLoading(String title);

    void showErrorView(int type, String msg, String bookId, String chapterId);
}
