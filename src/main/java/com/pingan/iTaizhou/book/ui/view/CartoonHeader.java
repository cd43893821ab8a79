package com.pingan.iTaizhou.book.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.entity.ClassTab;
import com.pingan.iTaizhou.book.entity.IndexHeader;
import com.pingan.iTaizhou.book.ui.activity.CartoonClassActivity;
import com.pingan.iTaizhou.book.ui.adapter.CartoonTabsAdapter;

import app.book.listener.ItemClickListener;
import app.book.presenter.IndexPresenter;
import app.book.view.IndexHeaderView;
import app.config.ScreenUtils;
import app.ui.gallery.GalleryAdapter;

/**
 * 首页头部: 轮播画廊 + 分类入口, 数据来自 IndexPresenter.loadIndex
 */
public class CartoonHeader extends LinearLayout implements IndexHeaderView {
    private final IndexPresenter presenter = new IndexPresenter();
    private final GalleryAdapter galleryAdapter;
    private final CartoonTabsAdapter tabsAdapter;
    private final RecyclerView gallery;

    public CartoonHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        gallery = new RecyclerView(context);
        gallery.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(gallery);
        galleryAdapter = new GalleryAdapter(context, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long itemId) {
                if (v.getTag() instanceof CartoonItem) {
                    CartoonsVertical.openCartoon(getContext(), (CartoonItem) v.getTag());
                }
            }
        });
        gallery.setAdapter(galleryAdapter);
        addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dpToPx(180)));

        RecyclerView tabs = new RecyclerView(context);
        tabs.setLayoutManager(new GridLayoutManager(context, 4));
        tabs.setNestedScrollingEnabled(false);
        tabsAdapter = new CartoonTabsAdapter(null);
        tabsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getTag() instanceof ClassTab) {
                    Intent intent = new Intent(getContext(), CartoonClassActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", ((ClassTab) view.getTag()).getTitle());
                    getContext().startActivity(intent);
                }
            }
        });
        tabs.setAdapter(tabsAdapter);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        presenter.setView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.setView(this);
        if (tabsAdapter.getData().isEmpty()) {
            presenter.loadIndex();
        }
    }

    @Override
    public void showIndexHeader(IndexHeader bean) {
        galleryAdapter.setNewData(bean.getBanners());
        gallery.setVisibility(bean.getBanners() == null || bean.getBanners().isEmpty() ? GONE : VISIBLE);
        tabsAdapter.setNewData(bean.getType());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showErrorView(int type, String msg) {
        gallery.setVisibility(GONE);
    }
}
