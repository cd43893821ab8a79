/*
 * Fetches one chapter's contents for a book and shows them in a BookChapterView. A call is dropped
 * when no view is attached or isLoading() reports true. Otherwise loading is raised,
 * showLoading("2") is called, and the request runs on the io scheduler with results on the main
 * thread. Each callback lowers loading before touching the view.
 */
package app.book.presenter;

import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.book.entity.ChapterInfo;

import app.book.view.BookChapterView;
import app.dialog.BasePresenter;
import app.net.ObjectRequest;
import app.net.UrlConfig;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <文学章节相关业务>
 *
 */
public class ChapterPresenter extends BasePresenter {


    /**
     * 加载章节内容
     *
     * @param bookId    书籍 id
     * @param chapterId 章节 id
     */
    public void loadChapter( final String bookId, final String chapterId) {
        if (view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        // Lowered in every callback below; until then further calls return early.
        loading = true;
        ((BookChapterView) view).showLoading("2");
        Map<String, String> params = getParams(UrlConfig.getInstance().getChapterUrl());
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        // CartoonPresenter.loadChapters hits the same chapter URL, but this request also adds
        // type=2.
        params.put("type", "2");

        addSubscription(ObjectRequest.create().request(UrlConfig.getInstance().getChapterUrl(),
                new TypeToken<ResultInfo<ChapterInfo>>() {
                }.getType(), params, hasLoadedFirst, isVisible, isRegistered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ChapterInfo>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // A failed request reports -1 with the ids, the same as a null body below.
                        if (view != null) {
                            ((BookChapterView) view).showErrorView(-1, "请求失败", bookId, chapterId);
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ChapterInfo> model) {
                        loading = false;
                        if (view != null) {
                            if (model != null) {
                                if (1 == model.getCode()) {
                                    // Code 1 with a null or empty list becomes error -2 with an
                                    // empty message. For example, a list of zero items never
                                    // reaches showBookChapters.
                                    if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                        ((BookChapterView) view).showBookChapters(model.getData());
                                    } else {
                                        ((BookChapterView) view).showErrorView(-2, "", bookId, chapterId);
                                    }
                                } else {
                                    ((BookChapterView) view).showErrorView(model.getCode(), model.getMessage(), bookId, chapterId);
                                }
                            } else {
                                ((BookChapterView) view).showErrorView(-1, "请求失败", bookId, chapterId);
                            }
                        }
                    }
                }));


    }


}
