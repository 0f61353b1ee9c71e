/*
 * Reruns the fragment's retry from the empty view; on the search page that retry does nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final GamePreviewListFragment fragment;

    RetryClickListener(GamePreviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRetry();
    }
}
