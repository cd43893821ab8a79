package com.pingan.iTaizhou.book.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pingan.iTaizhou.book.entity.Banners;
import com.pingan.iTaizhou.model.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.config.AppUtils;
import app.config.ScreenUtils;
import app.core.IntentRouter;

/**
 * 轮播图: 横向翻页, 高度按图片宽高比; 点击走跳转地址
 */
public class CartoonBanner extends RecyclerView {
    private final BannerImageLoader imageLoader = new BannerImageLoader();
    private List<Banners> banners = new ArrayList<>();

    public CartoonBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return new ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                final Banners banner = banners.get(position);
                imageLoader.displayImage(getContext(), banner.getImage(), (ImageView) holder.itemView);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentRouter.route(banner.getJump_url());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return banners.size();
            }
        });
    }

    public void setNewData(List<Banners> data) {
        banners = data == null ? new ArrayList<Banners>() : data;
        int width = ScreenUtils.getInstance().getScreenWidth();
        int bannerWidth = Math.max(1, AppUtils.getInstance().getBannerWidth(banners));
        getLayoutParams().height = width * AppUtils.getInstance().getBannerHeight(banners) / bannerWidth;
        requestLayout();
        getAdapter().notifyDataSetChanged();
    }
}
