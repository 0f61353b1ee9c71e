/*
 * Finishes MediaListActivity when the subsampling image view it is attached to is tapped.
 */
package com.elneren.xiaoheihe.module.video;

import android.view.View;

class ImageViewCloseListener implements View.OnClickListener {
    final MediaListActivity activity;

    ImageViewCloseListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
