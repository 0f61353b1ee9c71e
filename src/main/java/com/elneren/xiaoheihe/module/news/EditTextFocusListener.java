package com.elneren.xiaoheihe.module.news;

import android.view.View;

/** The comment box taking the focus opens the editor. */
class EditTextFocusListener implements View.OnFocusChangeListener {
    private final NewsActivity activity;

    EditTextFocusListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showReplyEditor();
        }
    }
}
