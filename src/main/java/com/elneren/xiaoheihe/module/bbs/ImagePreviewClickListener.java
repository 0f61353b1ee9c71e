/*
 * Opens ImageActivity at a stored index. The fragment, the semicolon-separated URL list and the
 * index all come from the ImageLoadClickListener that installed this listener.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class ImagePreviewClickListener implements View.OnClickListener {
    final ImageLoadClickListener parent;

    ImagePreviewClickListener(ImageLoadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.mActivity.startActivity(ImageActivity.newIntent(parent.fragment.mActivity, parent.imageUrls.split(";"), parent.position));
    }

}
