/*
 * Shows one cartoon's detail screen and lets the user open chapters, follow or like the cartoon,
 * and unlock content through rewarded ads. The activity reads the cartoon id from the intent,
 * builds a CartoonPresenter and asks it for details. The presenter reports back through the
 * CartoonDetailView callbacks, which bind the header, tags, chapter strip and comments. Chapter
 * opens go through presenter.loadChapters, and a successful load starts CartoonImageActivity.
 * Error codes can start a rewarded-ad retry (QueryTask) or a VIP dialog. The chapter list is
 * shared through the ChapterAdHelper singleton, and the StorageManager observer reloads details
 * when it is notified with "e".
 */
package com.pingan.iTaizhou.book.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.adGoogle.photo.ExpressAdView;
import com.pingan.iTaizhou.base.BaseActivity;
import com.pingan.iTaizhou.book.entity.CartoonDetails;
import com.pingan.iTaizhou.book.entity.Category;
import com.pingan.iTaizhou.book.entity.Chapter;
import com.pingan.iTaizhou.book.entity.ChapterInfo;
import com.pingan.iTaizhou.book.entity.Chat;
import com.pingan.iTaizhou.book.entity.DeblockingStatus;
import com.pingan.iTaizhou.book.ui.adapter.CartoonChaptersAdapter;
import com.pingan.iTaizhou.book.ui.adapter.CartoonChatsAdapter;
import com.pingan.iTaizhou.book.ui.view.RecommendCartoons;
import com.pingan.iTaizhou.model.AppLinerLayoutManager;
import com.pingan.iTaizhou.views.CartoonTextView;
import com.pingan.iTaizhou.views.StatusDataView;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.BlurTransformation;
import ad.config.AdConfig;
import ad.manager.RewardLauncher;
import ad.manager.AdScheduler;
import app.popup.AdPopupManager;
import app.book.presenter.CartoonPresenter;
import app.popup.dialog.ChaptersDialog;
import app.popup.dialog.DeblockingDialog;
import app.popup.dialog.VipInvalidDialog;
import app.book.view.CartoonDetailView;
import app.core.StorageManager;
import app.event.ChangeNotifier;
import app.event.RoundOutlineProvider;
import app.user.callback.ResultCallback;
import app.user.UserManager;
import app.config.AppUtils;
import app.config.ChapterAdHelper;
import app.config.ImageLoader;
import lib.cartoon.app.util.LogUtil;
import app.config.ScreenUtils;
import app.hint.ToastUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts both as the presenter's view and as a java.util.Observer registered on StorageManager. That
 * registration lasts from onCreate until onDestroy.
 */
public class CartoonDetailsActivity extends BaseActivity<CartoonPresenter> implements CartoonDetailView, Observer {
  /**
   * Both status strings are compared only with "1", which picks the active icon; any other value,
   * including null from the server, shows the inactive icon. showDetails overwrites them, and
   * followSuccess and likeSuccess toggle them locally.
   */
  public String likeStatus = "0";
  public String followStatus = "0";

  public RecommendCartoons recommendView;
  public CartoonChaptersAdapter chaptersAdapter;
  public CartoonChatsAdapter chatsAdapter;

  /**
   * Holds the last result passed to showDetails and stays null until the first load succeeds. The
   * chapter dialog, the more-chapters screen and the reader intent all read cover, title and intro
   * from it, and null checks guard those reads.
   */
  public CartoonDetails details;
  public ExpressAdView adView;
  public String cartoonId;
  public StatusDataView statusView;    // 占位图
  /**
   * Measured height of the tool layout, recorded once by the global layout listener. It stays 0
   * before then, and the scroll fade divides by it.
   */
  public int toolLayoutHeight;
  /**
   * Equals 49dp plus the status bar height. For example, if dpToPx(49) gives 147 and the status
   * bar is 72px, the spacer is 219px.
   */
  public int viewMarginHeight;
  public View titleBar;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cartoon_details);
    // Registered before handleIntent, so a reload notification can already reach update. onDestroy
    // removes it again so the singleton stops calling a destroyed activity.
    StorageManager.getInstance().addObserver(this);
    handleIntent(getIntent());
  }

  /**
   * Binds the detail ad view once per activity. After adView is set, later showDetails calls skip
   * everything. If the ad source or slot config is empty, adView stays null, so the next call
   * checks the config again.
   */
  public final void showAd() {
    if (adView == null) {
      if (!TextUtils.isEmpty(AdConfig.ttSource) && !TextUtils.isEmpty(AdConfig.detailAdPost)) {
        adView = findViewById(R.id.ad_view);
        adView.setAdWidth(ScreenUtils.getInstance().getScreenWidth() - 10.0F);
        adView.setAdSource(AdConfig.ttSource);
        adView.setAdPost(AdConfig.detailAdPost);
        adView.setAdType(AdConfig.interstitialType);
        // With isYouxunEnabled true, the ad loads only when isOutsideCustomWindow also holds.
        // Otherwise it loads right away.
        if (ChapterAdHelper.getInstance().isYouxunEnabled()) {
           if (ChapterAdHelper.getInstance().isOutsideCustomWindow()) {
             adView.loadAd();
           }
        } else {
          adView.loadAd();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The popup schedule is rebuilt on every resume from the stop-number config and cancelled in
    // onPause. That way no popup is queued while the screen is not in front.
    AdPopupManager.getInstance().scheduleFromConfig(AppUtils.getInstance().getStopNum());
  }

  @Override
  public void onPause() {
    super.onPause();
    AdPopupManager.getInstance().cancelScheduled();
  }


  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent replaces cartoonId and builds a fresh presenter, so the screen reloads for the
    // new id without recreating the activity.
    handleIntent(intent);
  }
  @Override
  public void initData() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the adapter data and the shared ChapterAdHelper list stops the singleton from
    // holding this screen's chapters after it is gone.
    StorageManager.getInstance().removeObserver(this);
    if (chaptersAdapter != null) {
      chaptersAdapter.setNewData(null);
    }
    ChapterAdHelper.getInstance().setChapters(null);
  }

  /**
   * Decides how a chapter is opened. A chapter whose getFree is "1" loads at once. Otherwise a
   * DeblockingDialog is shown first only when the app config's is_youxun is "2" and the user's
   * guide flag is set. In every other case the load is requested directly. The index is kept so
   * that showChapters can later find the next chapter id.
   */
  public final void openChapter(Chapter chapter, int index) {
    if (chapter == null || presenter == null) return;
    if ("1".equals(chapter.getFree())) {
      presenter.loadChapters(cartoonId, chapter.getId(), index);
      return;
    }
    boolean guideEnabled = UserManager.getInstance().isGuideEnabled();
    // With is_youxun "2" but the guide flag off, this falls to the else branch and loads without
    // any dialog.
    if ("2".equals(AppUtils.getInstance().getAppConfig().getIs_youxun()) && guideEnabled) {
      final DeblockingDialog deblockingDialog = new DeblockingDialog(getContext());
      deblockingDialog.setListener(new DeblockingDialog.DeblockingListener() {
        @Override
        public void onSubmit() {
          if (chapter == null || presenter == null) return;
          presenter.loadChapters(cartoonId, chapter.getId(), index);
        }
      });
      deblockingDialog.show();
    } else {
      presenter.loadChapters(cartoonId, chapter.getId(), index);
    }
  }

  @Override
  public void initViews() {
    int statusBarHeight = ScreenUtils.getInstance().getStatusBarHeight(getContext());
    View statusbarView = findViewById(R.id.statusbar_view);
    ViewGroup.LayoutParams statusBarViewLayoutParams = statusbarView.getLayoutParams();
    statusBarViewLayoutParams.height = statusBarHeight;
    // Sizes the spacer under the overlaid title bar so content starts below both the bar and the
    // status bar.
    viewMarginHeight = ScreenUtils.getInstance().dpToPx(49.0F) + statusBarHeight;
    View viewMargin = findViewById(R.id.view_margin);
    ViewGroup.LayoutParams viewMarginlayoutParams = viewMargin.getLayoutParams();
    viewMarginlayoutParams.height = viewMarginHeight;
    // One listener serves every clickable view in the header and switches on the view id. Follow
    // and like return early while the presenter reports a load in progress, so a double tap does
    // not send two toggles.
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.ll_title:
            onBackPressed();
            break;
          case R.id.btn_follow:
            if (presenter == null || presenter.isLoading()) return;
            presenter.followCartoon(cartoonId);
            break;
          case R.id.btn_like:
            if (presenter == null || presenter.isLoading()) return;
            presenter.likeCartoon(cartoonId);
            break;
          case R.id.btn_chapter:
            // The chapter dialog opens only after bindChapters has created the adapter. Before the
            // first details load this tap does nothing.
            if (chaptersAdapter == null) return;
            final ChaptersDialog chaptersDialog = new ChaptersDialog(getContext());
            chaptersDialog.loadCover(details == null ? null : details.getCover());
            // The dialog gets the adapter's current list and selected id, so it mirrors the
            // horizontal strip.
            chaptersDialog.setChapters(chaptersAdapter.getData(), chaptersAdapter.getSelectedChapterId());
            chaptersDialog.setListener(new ChaptersDialog.ChapterListener() {
              @Override
              public void onChapterClick(Chapter data, int index) {
                // The strip's selection moves to the tapped chapter and the whole strip is redrawn
                // before the chapter is requested. The highlight therefore changes even if the
                // load later fails.
                chaptersAdapter.setSelectedChapterId(data.getId());
                chaptersAdapter.notifyDataSetChanged();
                openChapter(data, index);
              }

              @Override
              public void onMoreClick() {
                MobclickAgent.onEvent(Cartoon.getInstance().getApplicationContext(), "more_chapter");
                showLoadingDialog("请稍等...");
                // Before opening the more-chapters screen, the unlock record for this cartoon is
                // queried. The loading dialog is closed on both result paths. A numCode of "1", a
                // non-DeblockingStatus result, a finishing activity or details not yet loaded all
                // end without opening anything.
                UserManager.getInstance().queryBookUnlockRecord(cartoonId, new ResultCallback() {
                  @Override
                  public void onError(int code, String msg) {
                    closeLoadingDialog();
                    ToastUtils.show(msg);
                  }
                  @Override
                  public void onSuccess(Object t) {
                    closeLoadingDialog();
                    if (isFinishing()) return;
                    if (t == null || !(t instanceof DeblockingStatus)) return;
                    DeblockingStatus status = (DeblockingStatus) t;
                    if ("1".equals(status.getNumCode())) return;
                    if (details != null) {
                      Intent intent = new Intent(getContext(), ChapterMoreActivity.class);
                      intent.putExtra("cover", details.getCover());
                      intent.putExtra("title", details.getTitle());
                      intent.putExtra("desp", details.getIntro());
                      intent.putExtra("id", cartoonId);
                      startActivity(intent);
                    }
                  }
                });
              }
            });
            chaptersDialog.show();
            break;
          case R.id.tv_last_chapter:
            if (v.getTag() == null) return;
            // The tag is the record id set by bindDetails. Its index in the adapter list is looked
            // up so the reader can find the next chapter, and a null list is passed when no
            // adapter exists yet.
            String chapterId = (String) v.getTag();
            if (presenter == null) return;
            presenter.loadChapters(cartoonId,
                    chapterId, ChapterAdHelper.getInstance().indexOfChapter(chaptersAdapter != null ? chaptersAdapter.getData() : null, chapterId));
            break;

          case R.id.btn_more_commend:
            // Starts a rewarded ad in the default scene. The callback ignores both the reward and
            // click flags.
            RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_DEFAULT, new RewardLauncher.RewardResultCallback() {
              @Override
              public void onResult(boolean rewarded, boolean clicked) {
              }
            });
            break;
        }
      }
    };
    findViewById(R.id.ll_title).setOnClickListener(onClickListener);
    findViewById(R.id.btn_follow).setOnClickListener(onClickListener);
    findViewById(R.id.tv_last_chapter).setOnClickListener(onClickListener);
    findViewById(R.id.btn_like).setOnClickListener(onClickListener);
    findViewById(R.id.btn_more_commend).setOnClickListener(onClickListener);
    ((TextView) findViewById(R.id.tv_follow)).setText(AppUtils.getInstance().getStrings().getFollow());
    ((TextView) findViewById(R.id.tv_chapter_title)).setText(AppUtils.getInstance().getStrings().getDetails_chapter());
    ((TextView) findViewById(R.id.tv_more)).setText(AppUtils.getInstance().getStrings().getDetails_commend());
    TextView textView = findViewById(R.id.btn_chapter);
    textView.setText(AppUtils.getInstance().getStrings().getDetails_chapter_list());
    textView.setOnClickListener(onClickListener);

    // The tool layout height is needed for the title-bar fade. It is read after the first layout
    // pass, when the measured height exists.
    final View toolLayout = findViewById(R.id.tool_layout);
    toolLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        toolLayoutHeight = findViewById(R.id.tool_layout).getMeasuredHeight();
        // Removing the listener inside its own callback keeps toolLayoutHeight at the first
        // measured value, even when later layouts change the view.
        findViewById(R.id.tool_layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);

      }
    });

    titleBar = findViewById(R.id.ll_title);
    titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    // The bar starts fully transparent. mutate() gives this view its own drawable state, so
    // changing the alpha does not touch other users of the same drawable.
    titleBar.getBackground().mutate().setAlpha(0);

    NestedScrollView scrollView = findViewById(R.id.scroll_view);

    // The scroll listener exists only from API 23 on. On older devices the title bar keeps alpha 0
    // for good.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          if (titleBar == null) return;
          if (titleBar.getBackground() == null) return;
          // Fade the title bar in until the tool layout has scrolled past
          float alpha = (float) (scrollY > toolLayoutHeight ? toolLayoutHeight : scrollY) / (float) toolLayoutHeight * 255.0f;
          // For example, with toolLayoutHeight 300: scrollY 150 gives 150/300*255 = 127.5, cast to
          // 127, and scrollY 450 is clamped to 300, giving 255. While the height is still 0, the
          // value is 0/0, which is NaN and casts to 0, so the bar stays hidden.
          titleBar.getBackground().mutate().setAlpha((int) alpha);
        }
      });
    }
  }

  public final void handleIntent(Intent intent) {
    // The id is the one required extra. When it is missing or empty, the activity shows a toast
    // and finishes before any presenter exists, so no load is started.
    cartoonId = intent.getStringExtra("id");
    if (TextUtils.isEmpty(cartoonId)) {
      ToastUtils.show("缺少必要参数");
      finish();
      return;
    }
    statusView = findViewById(R.id.loading_view);
    statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        if (presenter == null) return;
        presenter.loadDetails(cartoonId);
      }
    });
    // A new presenter is made on each intent and attached as this view before the first
    // loadDetails. The refresh listener reads the cartoonId field when it runs, so a retry uses
    // the latest id.
    presenter = new CartoonPresenter();
    presenter.setView(this);
    presenter.loadDetails(cartoonId);
  }

  public final void bindDetails(final CartoonDetails details) {
    ((ImageView) findViewById(R.id.ic_follow_status)).setImageResource("1".equals(followStatus) ? R.drawable.ic_ntl_woivp_follow : R.drawable.ic_nomxg_follow_bjzya_false);
    ((ImageView) findViewById(R.id.iv_like)).setImageResource("1".equals(likeStatus) ? R.drawable.ic_rpdngo_hjcu_like : R.drawable.ic_oqszy_like_oxnoa_false);
    ((TextView) findViewById(R.id.tv_desc)).setText(details.getIntro());
    ((TextView) findViewById(R.id.tv_name)).setText(details.getTitle());
    ((TextView) findViewById(R.id.tv_like)).setText(String.format(AppUtils.getInstance().getStrings().getDetails_like(), AppUtils.getInstance().formatCountString(details.getUp_num(), true)));
    ((TextView) findViewById(R.id.tv_view)).setText(String.format(AppUtils.getInstance().getStrings().getDetails_look(), AppUtils.getInstance().formatCountString(details.getView_num(), true)));
    TextView textView = findViewById(R.id.tv_last_chapter);
    // The tag is set only for a non-empty record id. A tag from an earlier bind is never cleared,
    // so the last-chapter tap keeps its old target.
    if (!TextUtils.isEmpty(details.getRecord_id())) {
      textView.setTag(details.getRecord_id());
    }
    // The preview text comes from the chapters in the details. When those are empty, the adapter's
    // existing list is used instead. On the first load, bindDetails runs before bindChapters
    // creates the adapter, so with no chapters the text stays unchanged.
    if (details.getChapters() != null && details.getChapters().size() > 0) {
      textView.setText(AppUtils.getInstance().fromHtmlText(ChapterAdHelper.getInstance().getPreviewText(details.getChapters(), details.getRecord_id())));
    } else {
      if (chaptersAdapter != null)
        textView.setText(AppUtils.getInstance().fromHtmlText(ChapterAdHelper.getInstance().getPreviewText(chaptersAdapter.getData(), details.getRecord_id())));
    }
    ImageView imageView = findViewById(R.id.ic_cover);
    if (Build.VERSION.SDK_INT >= 21) {
      imageView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(5.0F)));
    }
    ImageLoader.getInstance().display(imageView, details.getCover());
    ImageView topBg = findViewById(R.id.top_bg);
    try {
      RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
          .dontAnimate()
          .centerCrop()
          .placeholder(R.drawable.ic_ffee_back_votdx_bg)
          .error(R.drawable.ic_ffee_back_votdx_bg);
      // The cover is loaded a second time as a blurred, center-cropped background with radius 45.
      // The fallback drawable is used while loading and on error. Any exception from building the
      // request is printed and the header still shows.
      options.transform(new BlurTransformation(45));

      Glide.with(topBg.getContext())
          .load(details.getCover())
          .apply(options)
          .into(topBg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void bindCategories(List<Category> tags) {
    FlexboxLayout content = findViewById(R.id.categorys);
    // Old tags are removed before the empty check, so a reload with no categories clears the row
    // instead of keeping stale chips.
    content.removeAllViews();
    if (tags == null || tags.size() <= 0) return;
    for (int i = 0; i < tags.size(); i++) {
      Category category = tags.get(i);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      CartoonTextView textView = new CartoonTextView(getContext());
      textView.setBackGroundColor(Color.parseColor("#00000000"));
      textView.setBackGroundSelectedColor(Color.parseColor("#00000000"));
      textView.setRadius(ScreenUtils.getInstance().dpToPx(20.0F));
      textView.setStroke(ScreenUtils.getInstance().dpToPx(1.0F));
      // A category with no colour falls back to "#4A90E2" for both stroke and text. The chip
      // background stays transparent, so only the outline and the text are coloured.
      textView.setStrokeColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#4A90E2" : category.getColor()));
      textView.setTextColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#4A90E2" : category.getColor()));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
      textView.setIncludeFontPadding(false);
      params.setMargins(0, 0, 0, ScreenUtils.getInstance().dpToPx(6.0F));
      textView.setPadding(ScreenUtils.getInstance().dpToPx(8.0F), ScreenUtils.getInstance().dpToPx(1.0F), ScreenUtils.getInstance().dpToPx(8.0F), ScreenUtils.getInstance().dpToPx(1.0F));
      textView.setText(category.getTitle());
      params.gravity = Gravity.CLIP_VERTICAL;
      content.addView(textView, params);
    }
  }

  public final void bindChapters(String record_id, List<Chapter> chapters) {
    // The horizontal list and its adapter are created on the first bind only. The record id passed
    // to the constructor matters only then, and later binds move the selection through
    // setSelectedChapterId.
    if (chaptersAdapter == null) {
      RecyclerView recyclerView = findViewById(R.id.chapter_recycler);
      recyclerView.setLayoutManager(new AppLinerLayoutManager(this, LinearLayout.HORIZONTAL, false));
      chaptersAdapter = new CartoonChaptersAdapter(null, record_id);
      chaptersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          if (view.getTag() == null || !(view.getTag() instanceof Chapter)) return;
          Chapter chapter = (Chapter) view.getTag();
          openChapter(chapter, position);
        }
      });
      recyclerView.setNestedScrollingEnabled(false);
      recyclerView.setAdapter(chaptersAdapter);
    }
    // The selected id is set before the data, so the new rows draw with the right highlight.
    chaptersAdapter.setSelectedChapterId(record_id);
    chaptersAdapter.setNewData(chapters);
    // Publishes the list to the shared helper that other code reads for index, preview and
    // next-chapter lookups. onDestroy sets it back to null.
    ChapterAdHelper.getInstance().setChapters(chapters);
  }

  public final void requestDeblock() {
    // Shows a rewarded ad in the super-user scene. Only a completed reward reports a chapter start
    // with null book and chapter ids. The click flag is sent as "1" or "0", and the report's
    // result is shown as a toast.
    RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_SUPER_USER,
        new RewardLauncher.RewardResultCallback() {
          @Override
          public void onResult(boolean rewarded, boolean clicked) {
            if (!rewarded) return;
            UserManager.getInstance().reportChapterStart(null, null, AdConfig.SCENE_SUPER_USER, clicked ? "1" : "0", new ResultCallback() {
              @Override
              public void onError(int code, String msg) {
                Toast.makeText(getContext(), "失败！code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onSuccess(Object t) {
                Toast.makeText(getContext(), "成功", Toast.LENGTH_SHORT).show();
              }
            });
          }
        });
  }

  @Override
  public void followSuccess() {
    if (isFinishing()) return;
    closeLoadingDialog();
    // Flips the local state instead of reading it back from the server. Starting from "0", one
    // success gives "1", and a second gives "0".
    followStatus = "1".equals(followStatus) ? "0" : "1";
    ((ImageView) findViewById(R.id.ic_follow_status)).setImageResource("1".equals(followStatus) ? R.drawable.ic_ntl_woivp_follow : R.drawable.ic_nomxg_follow_bjzya_false);
    // Sends "d" to the StorageManager observers. This activity's own update reacts only to "e", so
    // it does not reload itself.
    StorageManager.getInstance().notifyObservers("d");
  }

  @Override
  public void likeSuccess() {
    if (isFinishing()) return;
    closeLoadingDialog();
    // Toggles like the follow state does, but it notifies no observers.
    likeStatus = "1".equals(likeStatus) ? "0" : "1";
    ((ImageView) findViewById(R.id.iv_like)).setImageResource("1".equals(likeStatus) ? R.drawable.ic_rpdngo_hjcu_like : R.drawable.ic_oqszy_like_oxnoa_false);
  }

  public final void bindChats(List<Chat> chats) {
    // Comments use a vertical list created once. Later calls only swap in the new data.
    if (chatsAdapter == null) {
      RecyclerView recyclerView = findViewById(R.id.chat_recycler);
      recyclerView.setLayoutManager(new AppLinerLayoutManager(this, LinearLayout.VERTICAL, false));
      chatsAdapter = new CartoonChatsAdapter(null);
      recyclerView.setNestedScrollingEnabled(false);
      recyclerView.setAdapter(chatsAdapter);
    }
    chatsAdapter.setNewData(chats);
  }

  @Override
  public void requst(String request) {
    // Request "1" shows the full-screen status view for the first details load. Requests "2", "3"
    // and "4" all show the same loading dialog, and any other value does nothing.
    if ("1".equals(request)) {
      if (statusView != null) {
        statusView.setVisibility(View.VISIBLE);
        statusView.showLoading();
      }
    } else if ("2".equals(request)) {
      showLoadingDialog("请稍等...");
    } else if ("3".equals(request)) {
      showLoadingDialog("请稍等...");
    } else if ("4".equals(request)) {
      showLoadingDialog("请稍等...");
    }
  }

  @Override
  public void showDetails(CartoonDetails details) {
    if (isFinishing()) return;
    this.details = details;
    // Both statuses are copied from the new details before bindDetails reads them to pick the
    // follow and like icons.
    followStatus = details.getFollow();
    likeStatus = this.details.getUser_up();
    if (statusView != null) {
      statusView.hideLoading();
      statusView.setVisibility(View.GONE);
    }
    // bindDetails runs before bindChapters. That order decides the preview-text fallback described
    // in bindDetails.
    bindDetails(this.details);
    bindCategories(this.details.getCategory());
    bindChapters(this.details.getRecord_id(), this.details.getChapters());
    bindChats(this.details.getComment());
    showAd();

    // A delayed interstitial is scheduled on each details load while book_details_enter is "1".
    // This includes reloads from refresh or observer updates.
    if ("1".equals(AppUtils.getInstance().getInsertAdScene().getBook_details_enter())) {
      AdScheduler.getInstance().loadAdWithDefaultDelay();
    }

    if (recommendView == null) recommendView = findViewById(R.id.recommend);
    // Recommendations load only while the view has no data, so repeated detail loads do not fetch
    // them again.
    if (!recommendView.hasData()) {
      recommendView.loadCartoons("2");
    }
  }

  @Override
  public void showErrorView(int code, String msg, final String bookId, final String chapterId) {
    if (isFinishing()) return;
    closeLoadingDialog();
    if (isFinishing()) return;
    if (4000 == code) {
      RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_CHAPTER,
          new RewardLauncher.RewardResultCallback() {
            @Override
            public void onResult(boolean rewarded, boolean clicked) {
              if (!rewarded) return;
              retryWithDelay(bookId, chapterId, clicked);
            }
          });
    } else if (code == 0) {
      // Code 4000 starts a chapter-scene rewarded ad. Only a completed reward leads to
      // retryWithDelay, which carries the ids of the failed chapter. Code 0 opens the super dialog
      // with false. Code 4100 shows the VIP dialog, whose confirm runs requestDeblock. Any other
      // code shows the message as a toast.
      showCartoonSuperDialog(false);
    } else if (4100 == code) {
      final VipInvalidDialog vipInvalidDialog = new VipInvalidDialog(getContext());
      vipInvalidDialog.showTips(AppUtils.getInstance().getStrings().getVip_invalid());
      vipInvalidDialog.setCallback(new VipInvalidDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
          requestDeblock();
        }
      });
      vipInvalidDialog.show();
    } else {
      ToastUtils.show(msg);
    }
  }

  public final void retryWithDelay(String bookId, String chapterId, boolean clicked) {
    ToastUtils.show("请稍等...");
    // The reward report runs 1200 ms later on the activity's handler. QueryTask keeps the
    // activity, ids and click flag so it can reload the same chapter once the report succeeds.
    getHandler().postDelayed(new QueryTask(this, bookId, chapterId, clicked), 1200L);
  }


  @Override
  public void showChapters(ChapterInfo chapters, String requestId, int index) {
    if (isFinishing()) return;
    closeLoadingDialog();
    // The next chapter id comes from the adapter list at the index the load was started with. With
    // no adapter, the helper gets a null list.
    String nextId = ChapterAdHelper.getInstance().getNextChapterId(chaptersAdapter == null ? null : chaptersAdapter.getData(), index);
    Gson gson = new Gson();
    // The whole ChapterInfo is sent to the reader as a Gson JSON string extra. Cover, title and
    // intro are added only when details have loaded.
    String chapterJson = gson.toJson(chapters);
    Intent intent = new Intent(getContext(), CartoonImageActivity.class);
    intent.putExtra("chapters", chapterJson);
    intent.putExtra("id", cartoonId);
    intent.putExtra("next_title", chapters.getNext_chapter_title());
    intent.putExtra("next_id", nextId);
    if (details != null) {
      intent.putExtra("cover", details.getCover());
      intent.putExtra("title", details.getTitle());
      intent.putExtra("desp", details.getIntro());
    }
    // FLAG_ACTIVITY_NEW_TASK is added to the reader intent before it is started.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  @Override
  public void showErrorView(int code, String msg, String type) {
    if (isFinishing()) return;
    closeLoadingDialog();
    ToastUtils.show(msg);
  }

  @Override
  public void showErrorView(int errorCode, String errorMsg) {
    if (isFinishing()) return;
    LogUtil.log("BaseActivity", "showErrorView-->code：" + errorCode + ",message:" + errorMsg);
    closeLoadingDialog();
    if (statusView != null) {
      // The status view switches to its error state with a retry that calls loadDetails again
      // through the listener set in handleIntent.
      statusView.showError(errorMsg);
    }
    ToastUtils.show(errorMsg);
  }

  @Override
  public void update(Observable o, Object arg) {
    if (o instanceof ChangeNotifier) {
      // Only a ChangeNotifier sending "e" triggers a reload, and only once an id and a presenter
      // exist. Every other argument, such as the "d" sent by followSuccess, is ignored.
      if ("e".equals(arg)) {
        if (TextUtils.isEmpty(cartoonId) || presenter == null) return;
        presenter.loadDetails(cartoonId);
      }
    }
  }

    /**
     * Shows a blocking loading dialog, then reports the chapter start, sending clicked as "1" or "0".
     * The callback closes the dialog on success and on error.
     */
    public static class QueryTask implements Runnable {
        /**
         * The task holds a strong reference to the activity for the 1200 ms delay and then for as
         * long as the report call is pending.
         */
        public final CartoonDetailsActivity activity;
        public final String bookId;
        public final String chapterId;
        public final boolean clicked;

        public QueryTask(CartoonDetailsActivity activity, String bookId, String chapterId, boolean clicked) {
            this.activity = activity;
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.clicked = clicked;
        }

        @Override
        public void run() {
            // Uses the chapter scene, matching the ad that showErrorView started for code 4000.
            activity.showLoadingDialog("查询中,请稍后...");
            UserManager.getInstance().reportChapterStart(bookId, chapterId, AdConfig.SCENE_CHAPTER, clicked ? "1" : "0",
                    new QueryCallback(this));
        }

        /**
         * Handles the result of reportChapterStart. Both paths close the loading dialog first.
         */
        public static class QueryCallback extends ResultCallback {
            public final QueryTask queryTask;

            public QueryCallback(QueryTask queryTask) {
                this.queryTask = queryTask;
            }

            @Override
            public void onError(int code, String msg) {
                queryTask.activity.closeLoadingDialog();
                // 4100: VIP no longer valid
                if (4100 == code) {
                    VipInvalidDialog dialog = new VipInvalidDialog(queryTask.activity.getContext());
                    dialog.showTips(AppUtils.getInstance().getStrings().getVip_invalid());
                    // Confirming the dialog retries the unlock instead of just dismissing.
                    dialog.setCallback(new VipDialogCallback(this));
                    dialog.show();
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onSuccess(Object object) {
                queryTask.activity.closeLoadingDialog();
                // The dialog is closed before this check, so it is dismissed even when the activity is
                // closing.
                if (queryTask.activity.isFinishing()) {
                    return;
                }

                // Chapters reload at chapterId's position in the list already shown. With no chapters
                // adapter, null is passed as that list.
                if (queryTask.activity.presenter != null) {

                    // The reload uses the task's bookId instead of the activity's current
                    // cartoonId, so it targets the chapter that failed.
                    queryTask.activity.presenter
                            .loadChapters(queryTask.bookId, queryTask.chapterId,
                                    ChapterAdHelper.getInstance().indexOfChapter(
                                            queryTask.activity.chaptersAdapter != null ?
                                                    queryTask.activity.chaptersAdapter.getData() : null,
                                            queryTask.chapterId)
                            );
                }
            }

            /**
             * Confirming the VIP-invalid dialog retries the unlock via retryDeblock on the activity that ran
             * the query.
             */
            public static class VipDialogCallback implements VipInvalidDialog.ConfirmListener {
                public final QueryCallback queryCallback;

                public VipDialogCallback(QueryCallback queryCallback) {
                    this.queryCallback = queryCallback;
                }

                @Override
                public void onConfirm() {
                    // Runs requestDeblock, the same super-user rewarded-ad flow that the VIP
                    // dialog from showErrorView starts.
                    queryCallback.queryTask.activity.requestDeblock();
                }
            }
        }
    }
}
