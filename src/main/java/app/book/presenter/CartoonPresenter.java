/*
 * Issues four Rx network requests for one comic and routes each result to a CartoonDetailView: its
 * chapters, its details, a follow and a like. Every method shares the inherited loading flag. Each
 * returns early while isLoading() reports true, sets loading before subscribing, and clears it in
 * whichever callback runs, so one presenter starts only one of these requests at a time. Requests
 * run on the io scheduler, deliver on the Android main thread, and are handed to addSubscription.
 * Server code 1 with usable data counts as success; a thrown error or a null body becomes code -1
 * with "请求失败".
 */
package app.book.presenter;

import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.book.entity.CartoonDetails;
import com.pingan.iTaizhou.book.entity.CartoonResult;
import com.pingan.iTaizhou.book.entity.ChapterInfo;

import app.book.view.CartoonDetailView;
import app.dialog.BasePresenter;
import app.net.ObjectRequest;
import app.net.UrlConfig;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 漫画详情
 */
public class CartoonPresenter extends BasePresenter {



    /**
     * 加载漫画章节
     *
     * @param bookId    书籍 id
     * @param chapterId 章节 id
     * @param index     章节位置
     */
    public void loadChapters(final String bookId, final String chapterId, final int index) {

        // With no attached view there is nothing to report to, so no request is made and loading
        // stays untouched.
        if (view == null) {
            return;
        }
        // A second call while a request is in flight is dropped rather than queued, even when it
        // asks for a different chapter.
        if (isLoading()) {
            return;
        }
        // It is lowered again in each Subscriber callback below; a request that never calls back
        // would leave it raised and block every method of this presenter.
        loading = true;
        ((CartoonDetailView) view).requst("2");
        // Base parameters come from getParams, keyed by the same chapter URL the request is sent
        // to. book_id and chapter_id are then added. Both are final so the callbacks can pass them
        // back to showErrorView.
        Map<String, String> params = getParams(UrlConfig.getInstance().getChapterUrl());
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        // The anonymous TypeToken subclass keeps the full generic type ResultInfo<ChapterInfo> at
        // runtime for parsing. subscribeOn(io) runs the call off the main thread, and
        // observeOn(mainThread) lets the callbacks touch the view.
        addSubscription(ObjectRequest.create().request(UrlConfig.getInstance().getChapterUrl(),
                new TypeToken<ResultInfo<ChapterInfo>>() {
                }.getType(), params, hasLoadedFirst, isVisible, isRegistered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ChapterInfo>>() {


                    @Override
                    public void onCompleted() {
                        // The flag is cleared here as well as in onNext and onError, because a
                        // stream ends either with onNext then onCompleted or with onError alone.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // The view may have been detached while the request ran, so every view
                        // call in these callbacks is guarded.
                        if (view != null) {
                            ((CartoonDetailView) view).showErrorView(-1, "请求失败", bookId, chapterId);
                        }

                    }

                    @Override
                    public void onNext(ResultInfo<ChapterInfo> result) {
                        // The flag is cleared before the view is updated, so showChapters or
                        // showErrorView can start another request from inside the callback.
                        loading = false;
                        if (view != null) {
                            if (result != null) {
                                // Only code 1 counts as success; any other code is passed to
                                // showErrorView with the server's message and the ids.
                                if (1 == result.getCode()) {
                                    // Success still fails when the chapter list is null or empty.
                                    // For example, code 1 with zero items yields showErrorView(-2,
                                    // "", bookId, chapterId), while a non-empty list goes to
                                    // showChapters with the caller's chapterId and index.
                                    if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                                        ((CartoonDetailView) view).showChapters(result.getData(), chapterId, index);
                                    } else {
                                        ((CartoonDetailView) view).showErrorView(-2, "", bookId, chapterId);
                                    }
                                } else {
                                    ((CartoonDetailView) view).showErrorView(result.getCode(), result.getMessage(), bookId, chapterId);
                                }
                            } else {
                                ((CartoonDetailView) view).showErrorView(-1, "请求失败", bookId, chapterId);
                            }
                        }

                    }
                }));
    }

    /**
     * 加载漫画详情
     *
     * @param bookId 书籍 id
     */
    public void loadDetails(String bookId) {
        if (view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        loading = true;
        ((CartoonDetailView) view).requst("1");
        // This follows the same flow as loadChapters with tag "1", but only book_id is sent and
        // the two-argument showErrorView is used, without the ids.
        Map<String, String> params = getParams(UrlConfig.getInstance().getCartoonDetailUrl());
        params.put("book_id", bookId);
        addSubscription(ObjectRequest.create().request(UrlConfig.getInstance().getCartoonDetailUrl(),
                new TypeToken<ResultInfo<CartoonDetails>>() {
                }.getType(), params, hasLoadedFirst, isVisible, isRegistered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonDetails>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            ((CartoonDetailView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonDetails> detailsResultInfo) {
                        loading = false;
                        if (view != null) {
                            if (detailsResultInfo != null) {
                                // Unlike the chapter path there is no separate -2 case: code 1
                                // with null data is reported as showErrorView(1, message).
                                if (1 == detailsResultInfo.getCode() && detailsResultInfo.getData() != null) {
                                    ((CartoonDetailView) view).showDetails(detailsResultInfo.getData());
                                } else {
                                    ((CartoonDetailView) view).showErrorView(detailsResultInfo.getCode(), detailsResultInfo.getMessage());
                                }
                            } else {
                                ((CartoonDetailView) view).showErrorView(-1, "请求失败");
                            }
                        }

                    }
                }));
    }


    /**
     * 追随作品
     * @param bookId 书籍 id
     */
    public void followCartoon(String bookId) {
        if (view == null) {
            return;
        }
        // The loading flag is shared with the other methods, so a follow while chapters or details
        // are loading is ignored.
        if (isLoading()) {
            return;
        }
        loading = true;
        ((CartoonDetailView) view).requst("3");
        // Posts book_id to the follow URL. Errors go to the showErrorView overload that takes "3",
        // the same tag given to requst.
        Map<String, String> params = getParams(UrlConfig.getInstance().getCartoonFollowUrl());
        params.put("book_id", bookId);
        addSubscription(ObjectRequest.create().request(UrlConfig.getInstance().getCartoonFollowUrl(),
                new TypeToken<ResultInfo<CartoonResult>>() {
                }.getType(), params, hasLoadedFirst, isVisible, isRegistered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonResult>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            ((CartoonDetailView) view).showErrorView(-1, "请求失败", "3");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonResult> result) {
                        loading = false;
                        if (view != null) {
                            if (result != null) {
                                // A successful follow needs code 1 and non-null data, though the
                                // CartoonResult itself is never read; followSuccess takes no
                                // arguments.
                                if (1 == result.getCode() && result.getData() != null) {
                                    ((CartoonDetailView) view).followSuccess();
                                } else {
                                    ((CartoonDetailView) view).showErrorView(result.getCode(), result.getMessage(), "3");
                                }
                            } else {
                                ((CartoonDetailView) view).showErrorView(-1, "请求失败", "3");
                            }
                        }

                    }
                }));
    }


    /**
     * 点赞
     * @param bookId 书籍 id
     */
    public void likeCartoon(String bookId) {
        if (view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        loading = true;
        ((CartoonDetailView) view).requst("4");
        // This mirrors followCartoon against the up URL with tag "4"; success calls likeSuccess
        // instead.
        Map<String, String> params = getParams(UrlConfig.getInstance().getCartoonUpUrl());
        params.put("book_id", bookId);
        addSubscription(ObjectRequest.create().request(UrlConfig.getInstance().getCartoonUpUrl(),
                new TypeToken<ResultInfo<CartoonResult>>() {
                }.getType(), params, hasLoadedFirst, isVisible, isRegistered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonResult>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            ((CartoonDetailView) view).showErrorView(-1, "请求失败", "4");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonResult> result) {
                        loading = false;
                        if (view != null) {
                            if (result != null) {
                                // For example, code 1 with null data gives showErrorView(1,
                                // message, "4") rather than likeSuccess.
                                if (1 == result.getCode() && result.getData() != null) {
                                    ((CartoonDetailView) view).likeSuccess();
                                } else {
                                    ((CartoonDetailView) view).showErrorView(result.getCode(), result.getMessage(), "4");
                                }
                            } else {
                                ((CartoonDetailView) view).showErrorView(-1, "请求失败", "4");
                            }
                        }

                    }
                }));
    }


}
