/*
 * Opens the feedback writing screen from the post fragment with a fresh extras object on each tap.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.WebExtraObj;
import com.elneren.xiaoheihe.module.account.WriteFeedbackActivity;

class WriteFeedbackClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;

    WriteFeedbackClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WebExtraObj extraObj = new WebExtraObj();
        // The chosen topic "1" and the two "0" arguments are fixed, so every tap opens the same
        // configuration.
        extraObj.setChooseTopic("1");
        fragment.startActivity(WriteFeedbackActivity.newIntent(fragment.mContext, "0", "0", null, extraObj));
    }
}
