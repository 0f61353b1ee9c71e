package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.utils.ResourceUtils;

/** Sends the comment or reply typed in the editor. */
class SendClickListener implements View.OnClickListener {
    private final NewsActivity activity;

    SendClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing to send while the box is empty; a visitor is asked to log in first.
        if (activity.getCommentEditText().getText().toString().trim().length() > 0
                && !ResourceUtils.needLogin(activity)) {
            activity.sendComment();
        }
    }
}
