/*
 * Finishes the hosting MediaListActivity when the full-size image view it is attached to is
 * tapped.
 */
package com.elneren.xiaoheihe.module.video;

import android.view.View;

class ImageCloseListener implements View.OnClickListener {
    final MediaListActivity activity;

    ImageCloseListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
