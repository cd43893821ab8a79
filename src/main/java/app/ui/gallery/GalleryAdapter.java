/*
 * Backs an endless, looping RecyclerView of cartoon covers. getItemCount reports
 * Integer.MAX_VALUE, and each adapter position is wrapped onto the list with a modulo, so the
 * items repeat without end. setNewData swaps the list and redraws everything. Binding sets a
 * rounded outline, loads the cover, tags the view with its item and forwards taps to
 * ItemClickListener.
 */
package app.ui.gallery;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.CartoonItem;

import app.event.RoundOutlineProvider;
import app.book.listener.ItemClickListener;
import app.config.ImageLoader;
import app.config.ScreenUtils;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {

    public LayoutInflater inflater;
    /**
     * May be null until setNewData is called; binding then does nothing.
     */
    public List<CartoonItem> items;
    /**
     * May be null, in which case taps are ignored.
     */
    public ItemClickListener clickListener;

    public Context context;

    public GalleryAdapter(Context context) {
        this(context, null);
    }

    public GalleryAdapter(Context context, ItemClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, final int position) {
        // With a null or empty list the holder is left untouched, which also avoids dividing by
        // zero in the modulo below.
        if (items != null && items.size() > 0) {
            // Wraps the position onto the list: with 3 items, position 7 gives 7 % 3 = 1.
            final int pos = position % items.size();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.root.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(5.0F)));
            }
            if (items != null && items.size() > pos) {
                CartoonItem item = items.get(pos);
                // The tag holds the real item, since the position passed to the listener is not
                // wrapped.
                holder.itemView.setTag(item);
                ImageLoader.getInstance().loadImage(holder.cover, item.getCover());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // Passes the raw adapter position and a fixed id of 0.
                            clickListener.onItemClick(v, position, 0L);
                        }
                    }
                });
            } else {
                holder.itemView.setTag(null);
            }
        }
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 获取数据
     */
    public List<CartoonItem> getData() {
        return items;
    }

    /**
     * 更新数据(使用notifyDataSetChanged)
     *
     * @param data
     */
    public void setNewData(List<CartoonItem> data) {
        this.items = data;
        // Rebinds every visible row, since no finer change events are sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The constant count is what makes the list scroll without end; the real size comes from
        // getData.
        return Integer.MAX_VALUE;
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public FrameLayout root;

        public GalleryHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_gallery_cover);
            root = itemView.findViewById(R.id.item_gallery_root);
        }
    }

}
