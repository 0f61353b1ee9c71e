/*
 * Receives the page number typed into the page-jump dialog opened by PageJumpClickListener. It
 * makes that number the fragment's current page, reloads the post from there and then dismisses
 * the dialog.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Dialog;

import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.view.callback.InputCallback;

class PageJumpCallback implements InputCallback {

    final PageJumpClickListener listener;

    PageJumpCallback(PageJumpClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInputConfirmed(Dialog dialog, String text) {
        // The steps follow the same order as the prev and next listeners: set the page, refresh
        // the indicator, clear the list, notify the adapter, then load.
        listener.fragment.mPage = NumberUtils.parseInt(text);
        listener.fragment.updatePageView();
        listener.fragment.mList.clear();
        listener.fragment.mAdapter.notifyDataSetChanged();
        listener.fragment.loadData();
        dialog.dismiss();
    }
}
