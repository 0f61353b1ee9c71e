package com.elneren.xiaoheihe.module.news;

import android.view.View;

/** A tap on the collapsed comment bar opens the editor. */
class EditorClickListener implements View.OnClickListener {
    private final NewsActivity activity;

    EditorClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReplyEditor();
        activity.getCommentEditText().requestFocus();
    }
}
