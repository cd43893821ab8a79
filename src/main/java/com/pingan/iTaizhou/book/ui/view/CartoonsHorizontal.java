package com.pingan.iTaizhou.book.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.ui.adapter.CartoonsHorizontalAdapter;

/**
 * 首页横排书单: 封面在左, 标题分类在右, 一行一本
 */
public class CartoonsHorizontal extends CartoonsVertical {
    public CartoonsHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected BaseQuickAdapter<CartoonItem, ?> createAdapter() {
        return new CartoonsHorizontalAdapter(null);
    }
}
