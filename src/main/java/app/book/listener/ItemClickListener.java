/*
 * Single callback receiving the clicked View, its position and an item id.
 */
package app.book.listener;

import android.view.View;

/**
 * <通用的点击事件监听>
 */
public interface ItemClickListener {

    public void onItemClick(View v, int position, long itemId);

}
