/*
 * When the hashtag button is tapped, it opens the add-hashtag screen with request code 10 and then
 * blurs the editor.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class OldLinkEditHashtagClickListener implements View.OnClickListener {
    final OldLinkEditActivity activity;

    OldLinkEditHashtagClickListener(OldLinkEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the flag is set, the editor is focused and the flag cleared before the blur below
        // runs.
        if (activity.focusFromUser) {
            activity.focusEditor();
            activity.focusFromUser = false;
        }
        activity.startActivityForResult(AddHashtagActivity.createIntent(activity.context), 10);
        activity.blurEditor();
    }
}
