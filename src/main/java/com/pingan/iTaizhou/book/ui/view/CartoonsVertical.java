package com.pingan.iTaizhou.book.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.iTaizhou.book.entity.CartoonIndex;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.ui.activity.CartoonDetailsActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonMoresActivity;
import com.pingan.iTaizhou.book.ui.adapter.CartoonsVerticalAdapter;

import app.core.IntentRouter;

/**
 * 首页竖排书单: 标题栏 (带"更多") + 三列封面
 */
public class CartoonsVertical extends LinearLayout {
    protected final TextView titleView;
    protected final TextView moreView;
    protected final RecyclerView recyclerView;
    protected CartoonIndex books;

    public CartoonsVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(32, 24, 32, 12);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.getPaint().setFakeBoldText(true);
        moreView = new TextView(context);
        moreView.setTextColor(Color.GRAY);
        moreView.setText("更多 ›");
        bar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(moreView);
        addView(bar);
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (books == null) return;
                Intent intent = new Intent(getContext(), CartoonMoresActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", books.getTitle());
                intent.putExtra("data_type", books.getType());
                getContext().startActivity(intent);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setBooks(CartoonIndex books) {
        this.books = books;
        titleView.setText(books.getTitle());
        moreView.setVisibility("1".equals(books.getIs_more()) ? VISIBLE : GONE);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(createLayoutManager());
            BaseQuickAdapter<CartoonItem, ?> adapter = createAdapter();
            adapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
        }
        ((BaseQuickAdapter<CartoonItem, ?>) recyclerView.getAdapter()).setNewData(books.getList());
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    protected BaseQuickAdapter<CartoonItem, ?> createAdapter() {
        return new CartoonsVerticalAdapter(null);
    }

    /** 打开漫画: 有跳转地址走跳转, 否则进详情 */
    public static void openCartoon(Context context, CartoonItem item) {
        if (!TextUtils.isEmpty(item.getJump_url())) {
            IntentRouter.route(item.getJump_url());
            return;
        }
        Intent intent = new Intent(context, CartoonDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", item.getId());
        intent.putExtra("cover", item.getCover());
        context.startActivity(intent);
    }

    protected final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getTag() instanceof CartoonItem) {
                openCartoon(getContext(), (CartoonItem) view.getTag());
            }
        }
    };
}
