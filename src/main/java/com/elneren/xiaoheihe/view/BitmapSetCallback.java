/*
 * Image-load callback that puts the loaded bitmap into the ImageView held by its
 * ImageLoadClickListener and tags that view with the source url.
 */
package com.elneren.xiaoheihe.view;

import android.graphics.Bitmap;

import com.elneren.xiaoheihe.module.bbs.helper.ImageLoader;

class BitmapSetCallback implements ImageLoader.ImageLoadResultCallback {
    final ImageLoadClickListener listener;

    BitmapSetCallback(ImageLoadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        listener.imageView.setImageBitmap(bitmap);
        listener.imageView.setTag(url);
    }
}
