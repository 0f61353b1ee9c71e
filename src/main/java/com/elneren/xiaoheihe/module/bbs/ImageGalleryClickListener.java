/*
 * Opens the image viewer for a post's images when clicked. At click time it splits the stored
 * semicolon-separated url string into an array and passes the index along with it.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class ImageGalleryClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final String urls;
    final int index;

    ImageGalleryClickListener(PostDetailFragment fragment, String urls, int index) {
        this.fragment = fragment;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        aroundClick(view);
    }

    private void aroundClick(View view) {
        fragment.mContext.startActivity(ImageActivity.newIntent(fragment.mContext, urls.split(";"), index));
    }

}
