package com.zx.taokesdk.core.other.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item (a resource id, URL, file...) into the page's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
