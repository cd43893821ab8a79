/*
 * Requests the cartoon list from the configured cartoon-list URL and hands the outcome to the
 * attached view, cast to CartoonItemView. loadList returns early if no view is attached or a load
 * is already running, then sets the shared loading flag and shows a loading state. The request
 * runs on an io thread, and its callbacks arrive on the Android main thread. Every callback clears
 * loading, and the response is routed either to the item list or to an error view with a code.
 */
package app.book.presenter;

import com.android.net.entity.ResultInfo;
import com.android.net.entity.ResultList;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.book.entity.CartoonItem;

import app.book.view.CartoonItemView;
import app.config.AppUtils;
import app.dialog.BasePresenter;
import app.net.ObjectRequest;
import app.net.UrlConfig;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 漫画列表
 */
public class CartoonFollowPresenter extends BasePresenter {
    /**
     * 加载列表
     */
    public void loadList(){
        // No view means there is nowhere to show loading or results, so no request is made.
        if (view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        // Set before subscribing, so a repeat call made before the response arrives is rejected by
        // the isLoading() guard.
        loading = true;
        ((CartoonItemView) view).showLoading();
        Map<String, String> params = getParams(UrlConfig.getInstance().getCartoonListUrl());

        // The subscription is passed to addSubscription, and the same URL is used both here and
        // for building params.
        addSubscription(ObjectRequest.create().request(UrlConfig.getInstance().getCartoonListUrl(),
                new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
                }.getType(), params, hasLoadedFirst,isVisible,isRegistered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows code -1 with a generic failure message, but
                        // only if a view is still attached.
                        loading = false;
                        if (view != null) {
                            ((CartoonItemView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> info) {
                        loading = false;
                        // The view is checked again because it may have been detached while the
                        // request was in flight.
                        if (view != null) {
                            if (info != null) {
                                // Only code 1 is treated as success; any other code, for example
                                // 0, goes to showErrorView(0, message) with the server's own
                                // message.
                                if (1 == info.getCode()) {
                                    if ( info.getData() != null) {
                                        List<CartoonItem> list = info.getData().getList();
                                        // Null data and an empty or null list both show code -2
                                        // with the empty-result string, while -1 is kept for
                                        // failed requests and null responses.
                                        if (list !=null && list.size()>0) {
                                            ((CartoonItemView) view).showCartoonItems(info.getData().getList());
                                        } else {
                                            ((CartoonItemView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                                        }
                                    } else {
                                        ((CartoonItemView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                                    }
                                } else {
                                    ((CartoonItemView) view).showErrorView(info.getCode(), info.getMessage());
                                }
                            } else {
                                ((CartoonItemView) view).showErrorView(-1, "请求失败");
                            }
                        }
                    }
                }));
    }




}
