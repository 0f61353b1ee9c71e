/*
 * On the first click, this handler reloads a banner image and swaps in a second listener. Every
 * later click then opens the full-screen image viewer instead of reloading again.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ImageLoader;

class BannerClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final String imageUrl;
    final ImageView imageView;
    final float ratio;
    final String urls;
    final int index;

    BannerClickListener(PostDetailFragment fragment, String imageUrl, ImageView imageView, float ratio, String urls, int index) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.ratio = ratio;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        aroundClick(v);
    }

    private void aroundClick(View v) {
        // Dropping the cached entry keeps the load call below from reusing what was stored for
        // this url.
        ImageLoader.clearCache(imageUrl);
        ImageLoader.loadImage(imageUrl, imageView, R.drawable.common_default_placeholder_375x210, -1, -1, ratio,
                false, -1, false, true);
        // This replaces the current listener on the image view, so the reload happens only once.
        // The urls string is split on ';' (for example, "a;b;c" yields three urls) and passed on
        // together with index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.mContext.startActivity(ImageActivity.newIntent(fragment.mContext, urls.split(";"), index));
            }

        });
    }

}
