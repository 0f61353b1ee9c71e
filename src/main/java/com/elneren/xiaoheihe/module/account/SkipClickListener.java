/*
 * Click handler for the skip text in the subscribed-tags dialog: it logs a tracking event with the
 * fragment's context, then dismisses that fragment.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.utils.ResourceUtils;

class SkipClickListener implements View.OnClickListener {
    final BaseDialogFragment fragment;

    SkipClickListener(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Records the skip event before calling dismiss on the fragment.
     */
    @Override
    public void onClick(View v) {
        ResourceUtils.trackEvent(fragment.getContext(), "newuser_feedsetting_skip");
        fragment.dismiss();
    }
}
