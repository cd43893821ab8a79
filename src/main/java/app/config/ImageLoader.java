package app.config;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mental.betrayal.swerve.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 图片加载 (Glide)
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, Object path) {
        Glide.with(view.getContext()).load(path)
                .apply(new RequestOptions().placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_image_placeholder))
                .into(view);
    }

    public void display(ImageView view, String path) {
        loadImage(view, path);
    }

    public void loadChapterImage(ImageView view, String path) {
        loadImage(view, path);
    }

    public void loadAvatar(ImageView view, String path) {
        Glide.with(view.getContext()).load(path)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_avatar_placeholder).error(R.drawable.ic_avatar_placeholder))
                .into(view);
    }

    public void loadGif(GifImageView view, String path) {
        loadImage(view, path);
    }
}
