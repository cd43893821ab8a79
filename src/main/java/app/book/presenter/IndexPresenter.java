/*
 * Loads the home page header and hands it to an IndexHeaderView. Calls are ignored without a view
 * or while isLoading() reports true. Otherwise loading is raised, the view shows its loading
 * state, and the request runs on the io scheduler. Its callbacks run on the main thread, and each
 * one lowers loading.
 */
package app.book.presenter;

import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.pingan.iTaizhou.book.entity.IndexHeader;

import app.book.view.IndexHeaderView;
import app.config.AppUtils;
import app.dialog.BasePresenter;
import app.net.ObjectRequest;
import app.net.UrlConfig;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <首页相关业务>
 *
 */
public class IndexPresenter extends BasePresenter {


    /**
     * 加载首页
     */
    public void loadIndex() {
        if (view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        loading = true;
        ((IndexHeaderView) view).showLoading();
        // Uses getDefaultParams rather than the URL-keyed getParams and adds nothing, so the
        // request carries only the base parameters.
        Map<String, String> params = getDefaultParams();

        addSubscription(ObjectRequest.create().request(UrlConfig.getInstance().getIndexCoverUrl(),
                new TypeToken<ResultInfo<IndexHeader>>() {
                }.getType(), params,hasLoadedFirst,isVisible,isRegistered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<IndexHeader>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed before the -1 error is shown; the other
                        // presenters here skip this step.
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            ((IndexHeaderView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<IndexHeader> result) {
                        // The flag is cleared first so the view can request again from within its
                        // callbacks.
                        loading = false;
                        if (view != null) {
                            if (result != null) {
                                if (1 == result.getCode()) {
                                    // Code 1 with null data reports -2 with the empty-result text
                                    // from AppUtils strings instead of the server message. There
                                    // is no list here to check for emptiness.
                                    if (result.getData() != null) {
                                        ((IndexHeaderView) view).showIndexHeader(result.getData());
                                    } else {
                                        ((IndexHeaderView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                                    }
                                } else {
                                    ((IndexHeaderView) view).showErrorView(result.getCode(), result.getMessage());
                                }
                            } else {
                                ((IndexHeaderView) view).showErrorView(-1, "请求失败");
                            }
                        }

                    }
                }));


    }


}
