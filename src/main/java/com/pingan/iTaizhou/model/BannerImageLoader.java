/*
 * Adapts the banner library's loader to the app's ImageLoader singleton, handing the path object
 * to loadImage unchanged.
 */
package com.pingan.iTaizhou.model;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        app.config.ImageLoader.getInstance().loadImage(imageView, path);
    }
}
