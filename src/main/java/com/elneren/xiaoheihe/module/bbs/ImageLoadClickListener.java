/*
 * Reloads an image into its ImageView on click, then turns that view into a preview launcher. The
 * tap clears any cached entry for the URL and displays it afresh, using the given aspect ratio and
 * the placeholder. It then replaces the view's click listener with an ImagePreviewClickListener
 * that reads this object's URL list and position. Later taps therefore open the full-screen viewer
 * instead of reloading.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ImageLoader;

class ImageLoadClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final String url;
    final ImageView imageView;
    final float ratio;
    final String imageUrls;
    final int position;

    ImageLoadClickListener(PostDetailFragment fragment, String url, ImageView imageView, float ratio, String imageUrls, int position) {
        this.fragment = fragment;
        this.url = url;
        this.imageView = imageView;
        this.ratio = ratio;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageLoader.clear(url);
        ImageLoader.display(url, imageView, R.drawable.common_default_placeholder_375x210, -1, -1, ratio,
                false, -1, false, true);
        imageView.setOnClickListener(new ImagePreviewClickListener(this));
    }
}
