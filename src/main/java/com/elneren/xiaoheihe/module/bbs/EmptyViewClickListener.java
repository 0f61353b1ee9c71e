package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

/** A tap on LinkListFragment's empty view asks for the first page again. */
class EmptyViewClickListener implements View.OnClickListener {
    private final LinkListFragment fragment;

    EmptyViewClickListener(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageOffset = 0;
        fragment.showLoading();
        fragment.loadLinks();
    }
}
