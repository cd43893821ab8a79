/*
 * Shows user comments, each as a nickname, a time, the comment body and a rounded avatar. The
 * nickname is URL-decoded and the body is rendered from HTML before display, while the time is
 * shown as the raw string.
 */
package com.pingan.iTaizhou.book.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.Chat;

import app.config.AppUtils;
import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.event.RoundOutlineProvider;

import java.util.List;

/**
 * 用户评论列表适配器
 */
public class CartoonChatsAdapter extends BaseQuickAdapter<Chat, BaseViewHolder> {
    public CartoonChatsAdapter(@Nullable List<Chat> data) {
        super(R.layout.item_cartoon_chats, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Chat item) {
        if (item != null) {
            // Names arrive URL-encoded and content as HTML markup, so each goes through its
            // AppUtils converter before being set; the time is set unchanged.
            holder.setText(R.id.item_chat_nickname, AppUtils.getInstance().urlDecode(item.getName()))
                    .setText(R.id.item_chat_time, item.getTime())
                    .setText(R.id.item_chat_content, AppUtils.getInstance().fromHtmlText(item.getContent()));

            ImageView avatarView = holder.getView(R.id.item_chat_avatar);
            // Rounded outlines need the API 21 outline support, so older devices show square
            // avatars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                avatarView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
            }
            ImageLoader.getInstance().loadImage(avatarView, item.getAvatar());
        }
    }
}
