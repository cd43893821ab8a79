/*
 * Fetches cartoon listings from several endpoints and pushes the results into a CartoonListView,
 * splicing feed ads into some lists. Every load method follows the same path: return early if no
 * view is attached or a load is running, set loading, show the loading state, build params with
 * getParams, then subscribe on the io scheduler and receive callbacks on the Android main thread.
 * onNext unpacks each response into a list, a count plus a list, or an error: -1 for a failed or
 * null response, -2 for an empty one, otherwise the server's code and message. The shared loading
 * flag is the only guard against overlapping requests, so most branches that end a load clear it,
 * including the fallback and error callbacks of the two ad-insertion methods.
 */
package app.book.presenter;

import com.android.net.entity.ResultInfo;
import com.android.net.entity.ResultList;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsFeedAd;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.book.entity.CartoonData;
import com.pingan.iTaizhou.book.entity.CartoonDataTemp;
import com.pingan.iTaizhou.book.entity.CartoonIndex;
import com.pingan.iTaizhou.book.entity.CartoonInfo;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import ad.config.AdConfig;
import ad.callback.FeedListener;
import ad.manager.AdConfigManager;
import ad.manager.KsAdManager;
import ad.manager.TtAdManager;
import app.book.view.CartoonListView;
import app.config.AppUtils;
import app.config.ChapterAdHelper;
import app.config.ScreenUtils;
import app.dialog.BasePresenter;
import app.net.ObjectRequest;
import app.net.UrlConfig;

import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Uses BasePresenter for view, loading, isLoading, getParams, addSubscription, isConfigValid and
 * the three request flags. view is cast to CartoonListView on every use, so an attached view of
 * any other type would fail at the cast.
 */
public class CartoonListPresenter extends BasePresenter {

    /**
     * Loads the index page as a list of CartoonDataTemp sections. buildCartoonData flattens them
     * into one CartoonData, which is either shown directly or passed to insertNativeAdsIntoData,
     * and that method shows it once ads arrive or fail.
     */
    public void loadCartoonDataList() {
        if (view == null) return;
        // A call made while another load from this presenter is in flight is dropped, not queued.
        // Setting loading right after means every call made before this response settles is
        // dropped too.
        if (isLoading()) return;
        loading = true;
        ((CartoonListView) view).showLoading();
        String url = UrlConfig.getInstance().getIndexResourceUrl();
        Map<String, String> params = getParams(url);
        // Asks for six sections; like every param here, the number is sent as a string.
        params.put("page_size", "6");
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so Gson can
        // build the nested ResultInfo<ResultList<...>> shape.
        Type type = new TypeToken<ResultInfo<ResultList<CartoonDataTemp>>>() {
        }.getType();
        // The request runs on the io scheduler and callbacks arrive on the main thread. onNext and
        // onError depend on this because they call into the view.
        addSubscription(ObjectRequest.create().request(url, type, params, hasLoadedFirst, isVisible, isRegistered).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<ResultList<CartoonDataTemp>>>() {
            @Override
            public void onCompleted() {
                // When the stream completes, the flag is cleared here as well, which covers onNext
                // branches that hand off to ad loading without clearing it.
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading = false;
                // The view may have been detached while the request ran, so it is checked again
                // before reporting. Every error, whatever its cause, is reported as code -1.
                if (view != null) {
                    ((CartoonListView) view).showErrorView(-1, "请求失败");
                }
            }

            @Override
            public void onNext(ResultInfo<ResultList<CartoonDataTemp>> result) {
                // A detached view ends the load here, before any ad request is made.
                if (view == null) {
                    loading = false;
                    return;
                }
                if (result != null) {
                    // Only code 1 counts as success; any other code goes to the view as-is,
                    // together with the server message.
                    if (result.getCode() == 1) {
                        if (result.getData() != null) {
                            // Flattening runs here on the main thread. A null or empty section
                            // list gives a CartoonData whose list was never set, and the check
                            // below treats that as empty.
                            CartoonData cartoonData = buildCartoonData(result.getData().getList());
                            List<CartoonIndex> list = cartoonData.getList();
                            if (list != null && list.size() > 0) {
                                // Ads are considered only when the flattened page carried a valid
                                // ad_item_config; otherwise the data is shown as it is.
                                if (isConfigValid(cartoonData.getAd_item_config())) {
                                    // With Youxun enabled, ads are inserted only when
                                    // isOutsideCustomWindow is true; with it disabled, ads are
                                    // always inserted. Example: enabled and not outside the custom
                                    // window leads to the plain showCartoonData branch.
                                    if (ChapterAdHelper.getInstance().isYouxunEnabled()) {
                                        if (ChapterAdHelper.getInstance().isOutsideCustomWindow()) {
                                            // loading stays set here. insertNativeAdsIntoData
                                            // clears it on its fallback and error paths after the
                                            // ad request resolves.
                                            insertNativeAdsIntoData(cartoonData);
                                        } else {
                                            loading = false;
                                            ((CartoonListView) view).showCartoonData(cartoonData);
                                        }
                                    } else {
                                        insertNativeAdsIntoData(cartoonData);
                                    }
                                } else {
                                    loading = false;
                                    ((CartoonListView) view).showCartoonData(cartoonData);
                                }
                            } else {
                                // An empty flattened list is reported as -2, the code the other
                                // loaders also use for empty results.
                                loading = false;
                                ((CartoonListView) view).showErrorView(-2, "没有更多了");
                            }
                        } else {
                            // The other loaders report -2 when data is missing, but this one
                            // passes the server's own code (1 on this path) and its message.
                            loading = false;
                            ((CartoonListView) view).showErrorView(result.getCode(), result.getMessage());
                        }
                    } else {
                        loading = false;
                        ((CartoonListView) view).showErrorView(result.getCode(), result.getMessage());
                    }
                } else {
                    loading = false;
                    ((CartoonListView) view).showErrorView(-1, "请求失败");
                }
            }
        }));
    }

    /**
     * Flattens server sections into one CartoonIndex list, in server order. A section with
     * title_list adds those entries directly, and its other fields are skipped. Otherwise new_list
     * and banners each become their own CartoonIndex tagged with the section's item_category,
     * new_list first. Example: sections [A with 2 title entries, B with new_list, C with banners
     * and an ad config] give 4 entries (A1, A2, B, C) and C's config.
     */
    public final CartoonData buildCartoonData(List<CartoonDataTemp> temps) {
        CartoonData data = new CartoonData();
        // Null or empty input returns a CartoonData with neither a list nor an ad config set.
        if (temps != null && temps.size() > 0) {
            List<CartoonIndex> list = new ArrayList<>();
            for (int i = 0; i < temps.size(); i++) {
                CartoonDataTemp temp = temps.get(i);
                if (temp.getTitle_list() != null) {
                    list.addAll(temp.getTitle_list());
                } else {
                    // A section with neither new_list nor banners adds no entry, though its ad
                    // config is still read.
                    if (temp.getNew_list() != null) {
                        CartoonIndex index = new CartoonIndex();
                        index.setItem_category(temp.getItem_category());
                        index.setList(temp.getNew_list());
                        list.add(index);
                    }
                    if (temp.getBanners() != null) {
                        CartoonIndex index = new CartoonIndex();
                        index.setItem_category(temp.getItem_category());
                        index.setBanners(temp.getBanners());
                        list.add(index);
                    }
                    // Only sections without title_list supply the ad config. When several carry
                    // one, the last wins, because each overwrites the one before.
                    if (temp.getAd_item_config() != null) {
                        data.setAd_item_config(temp.getAd_item_config());
                    }
                }
            }
            data.setList(list);
        }
        return data;
    }

    /**
     * Loads the items for one scene string from the getCartoonLikeUrl endpoint and shows them as a
     * flat CartoonItem list; no ad insertion happens on this path.
     */
    public void loadCartoonItemsByScene(String scene) {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;
        ((CartoonListView) view).showLoading();
        String url = UrlConfig.getInstance().getCartoonLikeUrl();
        Map<String, String> params = getParams(url);
        params.put("scene", scene);
        Type type = new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType();
        addSubscription(ObjectRequest.create().request(url, type, params, hasLoadedFirst, isVisible, isRegistered).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading = false;
                if (view != null) {
                    ((CartoonListView) view).showErrorView(-1, "请求失败");
                }
            }

            @Override
            public void onNext(ResultInfo<ResultList<CartoonItem>> result) {
                // The flag is cleared before the view check, so a detached view still releases the
                // guard.
                loading = false;
                if (view != null) {
                    if (result != null) {
                        if (result.getCode() == 1) {
                            if (result.getData() != null) {
                                List<CartoonItem> list = result.getData().getList();
                                // A missing data object and an empty list both produce code -2
                                // with the app's shared empty-result string.
                                if (list != null && list.size() > 0) {
                                    ((CartoonListView) view).showCartoons(result.getData().getList());
                                } else {
                                    ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            ((CartoonListView) view).showErrorView(result.getCode(), result.getMessage());
                        }
                    } else {
                        ((CartoonListView) view).showErrorView(-1, "请求失败");
                    }
                }
            }
        }));
    }

    /**
     * Loads one page from the getCartoonBloodListUrl endpoint. page is passed through unchanged,
     * and no ads are inserted.
     */
    public void loadCartoonItemsByPage(int page) {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;
        ((CartoonListView) view).showLoading();
        String url = UrlConfig.getInstance().getCartoonBloodListUrl();
        Map<String, String> params = getParams(url);
        params.put("page", "" + page);
        // The page size is fixed at 100, because this method takes no size argument.
        params.put("page_size", "100");
        Type type = new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType();
        addSubscription(ObjectRequest.create().request(url, type, params, hasLoadedFirst, isVisible, isRegistered).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading = false;
                if (view != null) {
                    ((CartoonListView) view).showErrorView(-1, "请求失败");
                }
            }

            @Override
            public void onNext(ResultInfo<ResultList<CartoonItem>> result) {
                loading = false;
                if (view != null) {
                    if (result != null) {
                        if (result.getCode() == 1) {
                            if (result.getData() != null) {
                                List<CartoonItem> dataList = result.getData().getList();
                                if (dataList != null && dataList.size() > 0) {
                                    ((CartoonListView) view).showCartoons(dataList);
                                } else {
                                    ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            ((CartoonListView) view).showErrorView(result.getCode(), result.getMessage());
                        }
                    } else {
                        ((CartoonListView) view).showErrorView(-1, "请求失败");
                    }
                }
            }
        }));
    }

    /**
     * Loads a category page. tagId is sent as data_type and classId as category, so callers must
     * pass the tag first and the class second.
     */
    public void loadCartoonInfoByCategory(String tagId, String classId, int currentPage, int size) {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;
        ((CartoonListView) view).showLoading();
        String url = UrlConfig.getInstance().getCartoonCateUrl();
        Map<String, String> params = getParams(url);
        params.put("page", "" + currentPage);
        params.put("page_size", "" + size);
        params.put("data_type", tagId);
        params.put("category", classId);
        // The response is parsed as a CartoonInfo instead of a ResultList because it also carries
        // a total count.
        Type type = new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType();
        addSubscription(ObjectRequest.create().request(url, type, params, hasLoadedFirst, isVisible, isRegistered).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading = false;
                if (view != null) {
                    ((CartoonListView) view).showErrorView(-1, "请求失败");
                }
            }

            @Override
            public void onNext(ResultInfo<CartoonInfo> result) {
                loading = false;
                if (view != null) {
                    if (result != null) {
                        if (result.getCode() == 1) {
                            if (result.getData() != null) {
                                List<CartoonItem> dataList = result.getData().getList();
                                // The total count is pushed before the page items, and only when
                                // the page is non-empty, so an empty page never calls
                                // showAllCount.
                                if (dataList != null && dataList.size() > 0) {
                                    ((CartoonListView) view).showAllCount(result.getData().getCount());
                                    ((CartoonListView) view).showCartoons(dataList);
                                } else {
                                    ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            ((CartoonListView) view).showErrorView(result.getCode(), result.getMessage());
                        }
                    } else {
                        ((CartoonListView) view).showErrorView(-1, "请求失败");
                    }
                }
            }
        }));
    }

    /**
     * Sends the same request as loadCartoonInfoWithAds with withAds false, so ads are never
     * inserted here even when the response has a valid ad config.
     */
    public void loadCartoonInfo(String type, String dataType, String isMore, int currentPage, int size) {
        loadCartoonInfoWithAds(type, dataType, isMore, currentPage, size, false);
    }

    /**
     * Loads a list page. When withAds is true and the response has a valid ad_item_config, the
     * list goes to insertNativeAdsIntoItems, which shows it after ads load or fail. Params: type
     * is sent as data_scene, dataType as data_type, isMore as is_more.
     */
    public void loadCartoonInfoWithAds(String type, String dataType, String isMore, int currentPage, int size, boolean withAds) {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;
        ((CartoonListView) view).showLoading();
        String url = UrlConfig.getInstance().getCartoonListUrl();
        Map<String, String> params = getParams(url);
        params.put("data_type", dataType);
        params.put("page", "" + currentPage);
        params.put("is_more", isMore);
        params.put("page_size", "" + size);
        params.put("data_scene", type);
        // Named type2 because the String parameter already uses the name type in this scope.
        Type type2 = new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType();
        addSubscription(ObjectRequest.create().request(url, type2, params, hasLoadedFirst, isVisible, isRegistered).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading = false;
                if (view != null) {
                    ((CartoonListView) view).showErrorView(-1, "请求失败");
                }
            }

            @Override
            public void onNext(ResultInfo<CartoonInfo> result) {
                if (view == null) {
                    loading = false;
                    return;
                }
                if (result != null) {
                    if (result.getCode() == 1) {
                        if (result.getData() != null) {
                            List<CartoonItem> list = result.getData().getList();
                            if (list != null && list.size() > 0) {
                                // Ads need both a valid config and withAds; the Youxun and
                                // isOutsideCustomWindow gate below then works as in
                                // loadCartoonDataList.
                                if (isConfigValid(result.getData().getAd_item_config()) && withAds) {
                                    if (ChapterAdHelper.getInstance().isYouxunEnabled()) {
                                        if (ChapterAdHelper.getInstance().isOutsideCustomWindow()) {
                                            // loading stays set and the list is changed in place
                                            // as ad rows are inserted. insertNativeAdsIntoItems
                                            // clears the flag on its fallback and error paths.
                                            insertNativeAdsIntoItems(result.getData().getAd_item_config(), list);
                                        } else {
                                            loading = false;
                                            ((CartoonListView) view).showCartoons(list);
                                        }
                                    } else {
                                        insertNativeAdsIntoItems(result.getData().getAd_item_config(), list);
                                    }
                                } else {
                                    loading = false;
                                    ((CartoonListView) view).showCartoons(list);
                                }
                            } else {
                                // An empty page with code 1 is reported as -2 with the shared
                                // empty-result string.
                                loading = false;
                                ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            loading = false;
                            ((CartoonListView) view).showErrorView(result.getCode(), result.getMessage());
                        }
                    } else {
                        loading = false;
                        ((CartoonListView) view).showErrorView(result.getCode(), result.getMessage());
                    }
                } else {
                    loading = false;
                    ((CartoonListView) view).showErrorView(-1, "请求失败");
                }
            }
        }));
    }

    /**
     * Loads 18 items per page from the getCartoonIconUrl endpoint. The total count is shown before
     * the items, and no ads are inserted.
     */
    public void loadCartoonItemsByType(String dataType, String type, int currentPage) {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;
        ((CartoonListView) view).showLoading();
        String url = UrlConfig.getInstance().getCartoonIconUrl();
        Map<String, String> params = getParams(url);
        params.put("page", "" + currentPage);
        params.put("page_size", "18");
        params.put("data_type", dataType);
        params.put("type", type);
        // The String parameter type is sent as the type param, so the reflective Type is named
        // type2.
        Type type2 = new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType();
        addSubscription(ObjectRequest.create().request(url, type2, params, hasLoadedFirst, isVisible, isRegistered).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading = false;
                if (view != null) {
                    ((CartoonListView) view).showErrorView(-1, "请求失败");
                }
            }

            @Override
            public void onNext(ResultInfo<CartoonInfo> result) {
                loading = false;
                if (view != null) {
                    if (result != null) {
                        if (result.getCode() == 1) {
                            if (result.getData() != null) {
                                List<CartoonItem> dataList = result.getData().getList();
                                if (dataList != null && dataList.size() > 0) {
                                    ((CartoonListView) view).showAllCount(result.getData().getCount());
                                    ((CartoonListView) view).showCartoons(dataList);
                                } else {
                                    ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                ((CartoonListView) view).showErrorView(-2, AppUtils.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            ((CartoonListView) view).showErrorView(result.getCode(), result.getMessage());
                        }
                    } else {
                        ((CartoonListView) view).showErrorView(-1, "请求失败");
                    }
                }
            }
        }));
    }

    /**
     * Splices feed ads into items at the positions listed in adConfig's show_index, then shows the
     * list. The server config supplies only the positions: source, type and code are overwritten
     * in place from AdConfigManager's stream config. Ads are requested from the Tt or Ks manager
     * depending on source, one per position. Any other source, an invalid config or an ad error
     * shows the list unchanged.
     */
    public final void insertNativeAdsIntoItems(PostConfig adConfig, List<CartoonItem> items) {
        if (isConfigValid(adConfig)) {
            // The stream config is read without a null check, so it must be non-null whenever
            // isConfigValid passes.
            PostConfig postConfig = AdConfigManager.getInstance().getStreamConfig();
            adConfig.setAd_source(postConfig.getAd_source());
            adConfig.setAd_type(postConfig.getAd_type());
            adConfig.setAd_code(postConfig.getAd_code());
            // show_index is a comma-separated list of indexes, and its length is also the number
            // of ads requested. Example: "3,8" requests 2 ads.
            String[] adPositions = adConfig.getShow_index().split(",");
            if (AdConfig.ttSource.equals(adConfig.getAd_source())) {//穿山甲
                // The ad width is the screen width minus 32, and the height is passed as 0f. The
                // listener below does the insertion when ads arrive.
                TtAdManager.getInstance().loadNativeExpress(adConfig.getAd_code(), adPositions.length, ScreenUtils.getInstance().getScreenWidth() - 32, 0f, new FeedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // On error the list is shown without ads and the load ends.
                        loading = false;
                        if (view != null) {
                            ((CartoonListView) view).showCartoons(items);
                        }
                    }

                    @Override
                    public void onGdtFeedLoaded(NativeExpressADView expressADView) {
                    }

                    @Override
                    public void onTtFeedLoaded(List<TTNativeExpressAd> list) {
                        if (view != null) {
                            // The loop stops when either the returned ads or the configured
                            // positions run out. Ads beyond the number of positions are dropped.
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                if (adPositions.length <= i) break;
                                // Each index applies to the list as it stands after earlier
                                // insertions. Example: with 10 items and "3,8", ad 1 goes to index
                                // 3 (list now 11) and ad 2 to index 8.
                                int position = AppUtils.getInstance().parseIntOrZero(adPositions[i]);
                                TTNativeExpressAd ttNativeExpressAd = list.get(i);
                                CartoonItem item = new CartoonItem();
                                // Category "2" is set on CartoonItem rows that hold an ad; ad rows
                                // in the index list use "3" instead.
                                item.setItem_category("2");
                                // render is called before the ad is attached to its row.
                                ttNativeExpressAd.render();
                                item.setTtNativeExpressAd(ttNativeExpressAd);
                                // A position at or past the end appends the ad and stops the loop,
                                // so any later positions get no ad. Example: with 5 items and
                                // "3,8", ad 1 goes to index 3 (size 6), ad 2's index 8 is past the
                                // end, so it is appended and the loop ends.
                                if (items == null || items.size() <= position) {
                                    items.add(item);
                                    break;
                                }
                                items.add(position, item);
                            }
                            ((CartoonListView) view).showCartoons(items);
                        } else {
                            // With no view attached, only the flag is cleared and the loaded ads
                            // are not kept.
                            loading = false;
                        }
                    }

                    @Override
                    public void onKsFeedLoaded(List<KsFeedAd> list) {
                    }

                    @Override
                    public void onGdtBannerLoaded(UnifiedBannerView unifiedBannerView) {

                    }

                    @Override
                    public void inClose() {

                    }
                });
            } else if (AdConfig.ksSource.equals(adConfig.getAd_source())) {
                // The Ks manager takes only the ad code and count, with no size.
                KsAdManager.getInstance().loadFeed(adConfig.getAd_code(), adPositions.length, new FeedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        loading = false;
                        if (view != null) {
                            ((CartoonListView) view).showCartoons(items);
                        }
                    }

                    @Override
                    public void onGdtFeedLoaded(NativeExpressADView expressADView) {

                    }

                    @Override
                    public void onTtFeedLoaded(List<TTNativeExpressAd> list) {

                    }

                    @Override
                    public void onKsFeedLoaded(List<KsFeedAd> list) {
                        // Unlike the Tt path, the flag is cleared here before the view check.
                        loading = false;
                        if (view != null) {
                            // Recomputes the same positions from show_index; this local shadows
                            // the outer array.
                            String[] adPositions = adConfig.getShow_index().split(",");
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                if (adPositions.length <= i) break;
                                int position = AppUtils.getInstance().parseIntOrZero(adPositions[i]);
                                KsFeedAd ksFeedAd = list.get(i);
                                CartoonItem item = new CartoonItem();
                                item.setItem_category("2");
                                item.setKsFeedAd(ksFeedAd);
                                // The same append-and-stop rule as the Tt path applies when a
                                // position is at or past the current size.
                                if (items == null || items.size() <= position) {
                                    items.add(item);
                                    break;
                                }
                                items.add(position, item);
                            }
                            ((CartoonListView) view).showCartoons(items);
                        }
                    }

                    @Override
                    public void onGdtBannerLoaded(UnifiedBannerView unifiedBannerView) {

                    }

                    @Override
                    public void inClose() {

                    }
                });
            } else {
                // Any source other than the Tt and Ks ones falls back to showing the list without
                // ads.
                loading = false;
                if (view != null) {
                    ((CartoonListView) view).showCartoons(items);
                }
            }
        } else {
            // With an invalid config, no ad request is made and the list is shown directly.
            loading = false;
            if (view != null) {
                ((CartoonListView) view).showCartoons(items);
            }
        }
    }

    /**
     * Does the same ad splicing as insertNativeAdsIntoItems, but on the index page. Ad rows are
     * CartoonIndex entries with category "3", inserted into data.getList(), and the whole
     * CartoonData goes to showCartoonData. The ad config is taken from the data and is likewise
     * overwritten in place with the stream config's source, type and code.
     */
    public final void insertNativeAdsIntoData(CartoonData data) {
        PostConfig adConfig = data.getAd_item_config();
        if (isConfigValid(data.getAd_item_config())) {
            PostConfig postConfig = AdConfigManager.getInstance().getStreamConfig();
            adConfig.setAd_source(postConfig.getAd_source());
            adConfig.setAd_type(postConfig.getAd_type());
            adConfig.setAd_code(postConfig.getAd_code());
            String[] adPositions = adConfig.getShow_index().split(",");
            if (AdConfig.ttSource.equals(adConfig.getAd_source())) {//穿山甲
                // Uses the same width and height as the item variant: the screen width minus 32,
                // and 0f.
                TtAdManager.getInstance().loadNativeExpress(adConfig.getAd_code(), adPositions.length, ScreenUtils.getInstance().getScreenWidth() - 32, 0f, new FeedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // On error the page is shown without ads and the load ends.
                        loading = false;
                        if (view != null) {
                            ((CartoonListView) view).showCartoonData(data);
                        }
                    }

                    @Override
                    public void onGdtFeedLoaded(NativeExpressADView expressADView) {
                    }

                    @Override
                    public void onTtFeedLoaded(List<TTNativeExpressAd> list) {
                        if (view != null) {
                            // Positions count entries of the flattened list, so each section or
                            // title entry counts as one slot, not its individual cartoons.
                            List<CartoonIndex> items = data.getList();
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                if (adPositions.length <= i) break;
                                int position = AppUtils.getInstance().parseIntOrZero(adPositions[i]);
                                TTNativeExpressAd ttNativeExpressAd = list.get(i);
                                CartoonIndex item = new CartoonIndex();
                                // Category "3" is set on index entries that hold an ad.
                                item.setItem_category("3");
                                ttNativeExpressAd.render();
                                item.setTtNativeExpressAd(ttNativeExpressAd);
                                // As in the item variant, a position at or past the current size
                                // appends the ad and ends the loop.
                                if (items == null || items.size() <= position) {
                                    items.add(item);
                                    break;
                                }
                                items.add(position, item);
                            }
                            ((CartoonListView) view).showCartoonData(data);
                        } else {
                            // With no view attached, only the flag is cleared and the ads are
                            // discarded.
                            loading = false;
                        }
                    }

                    @Override
                    public void onKsFeedLoaded(List<KsFeedAd> list) {
                    }

                    @Override
                    public void onGdtBannerLoaded(UnifiedBannerView unifiedBannerView) {

                    }

                    @Override
                    public void inClose() {

                    }
                });
            } else if (AdConfig.ksSource.equals(adConfig.getAd_source())) {
                KsAdManager.getInstance().loadFeed(adConfig.getAd_code(), adPositions.length, new FeedListener() {
                    @Override
                    public void onError(int code, String msg) {
                        loading = false;
                        if (view != null) {
                            ((CartoonListView) view).showCartoonData(data);
                        }
                    }

                    @Override
                    public void onGdtFeedLoaded(NativeExpressADView expressADView) {

                    }

                    @Override
                    public void onTtFeedLoaded(List<TTNativeExpressAd> list) {

                    }

                    @Override
                    public void onKsFeedLoaded(List<KsFeedAd> list) {
                        // On the Ks path the flag is cleared first, then the same insertion runs
                        // over the index list.
                        loading = false;
                        if (view != null) {
                            List<CartoonIndex> items = data.getList();
                            String[] adPositions = adConfig.getShow_index().split(",");
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                if (adPositions.length <= i) break;
                                int position = AppUtils.getInstance().parseIntOrZero(adPositions[i]);
                                KsFeedAd ksFeedAd = list.get(i);
                                CartoonIndex item = new CartoonIndex();
                                item.setItem_category("3");
                                item.setKsFeedAd(ksFeedAd);
                                if (items == null || items.size() <= position) {
                                    items.add(item);
                                    break;
                                }
                                items.add(position, item);
                            }
                            ((CartoonListView) view).showCartoonData(data);
                        }
                    }

                    @Override
                    public void onGdtBannerLoaded(UnifiedBannerView unifiedBannerView) {

                    }

                    @Override
                    public void inClose() {

                    }
                });
            } else {
                // Any other ad source shows the page without ads.
                loading = false;
                if (view != null) {
                    ((CartoonListView) view).showCartoonData(data);
                }
            }
        } else {
            // An invalid or missing config skips ad loading and shows the page as built.
            loading = false;
            if (view != null) {
                ((CartoonListView) view).showCartoonData(data);
            }
        }
    }
}
