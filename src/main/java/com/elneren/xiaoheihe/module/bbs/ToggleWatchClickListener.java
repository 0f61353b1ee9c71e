/*
 * Flips the fragment's watchHidden flag between "1" and "0", shows a toast with the new state, and
 * reloads the list from its start.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.utils.ToastUtils;

class ToggleWatchClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;

    ToggleWatchClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Any value other than "1", including null, counts as shown, so the first tap hides.
        if ("1".equals(fragment.watchHidden)) {
            fragment.watchHidden = "0";
            ToastUtils.show("已显示插眼");
        } else {
            fragment.watchHidden = "1";
            ToastUtils.show("已屏蔽插眼");
        }
        // Offset, page and direction are reset before refreshList so the reload starts from the
        // first page instead of continuing the paging.
        fragment.offset = 0;
        fragment.page = 1;
        fragment.direction = "prev";
        fragment.refreshList();
    }
}
