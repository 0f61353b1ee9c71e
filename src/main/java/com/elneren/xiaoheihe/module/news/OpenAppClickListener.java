/*
 * Click handler that asks ResourceUtils to launch the app named by a stored bundle id, using the
 * fragment's activity.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.utils.ResourceUtils;

/** Opens the installed game of a news row. */
class OpenAppClickListener implements View.OnClickListener {
    private final NewsListFragment fragment;
    private final String bundleId;

    OpenAppClickListener(NewsListFragment fragment, String bundleId) {
        this.fragment = fragment;
        this.bundleId = bundleId;
    }

    @Override
    public void onClick(View v) {
        // The activity is read at click time, not at construction, so the fragment's current
        // activity is used.
        ResourceUtils.openApp(fragment.getActivity(), bundleId);
    }
}
