/*
 * Finishes MediaListActivity when the background of a pager page, outside the video area, is
 * tapped.
 */
package com.elneren.xiaoheihe.module.video;

import android.view.View;

class LayoutCloseListener implements View.OnClickListener {
    final MediaListActivity activity;

    LayoutCloseListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
