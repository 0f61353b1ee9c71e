/*
 * Records the commu_sharemiddle_click event, then starts the fragment's share flow when the bound
 * view is tapped.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.utils.ResourceUtils;

class ShareMiddleClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;

    ShareMiddleClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ResourceUtils.trackEvent(fragment.mContext, "commu_sharemiddle_click");
        fragment.share();
    }
}
