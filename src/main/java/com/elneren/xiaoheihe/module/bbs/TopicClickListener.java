/*
 * When tapped, it opens topic selection with the activity's currently checked topics, and the
 * result returns under request code 5.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
    final OldLinkEditActivity activity;

    TopicClickListener(OldLinkEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The 2 given to createIntent is a separate value from request code 5.
        activity.context.startActivityForResult(ChooseTopicsActivity.createIntent(activity.context, activity.checkedTopics, 2),
                5);
    }
}
