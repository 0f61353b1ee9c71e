/*
 * Opens ImageActivity showing the semicolon-separated image list, starting at the given position.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class ImageViewerClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final String imageUrls;
    final int position;

    ImageViewerClickListener(PostDetailFragment fragment, String imageUrls, int position) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Splitting "a;b;c" gives three URLs, and position picks the one shown first. String.split
        // drops trailing empty entries, so "a;b;" yields two.
        fragment.mActivity.startActivity(ImageActivity.newIntent(fragment.mActivity, imageUrls.split(";"), position));
    }

}
