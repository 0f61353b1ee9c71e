/*
 * Switches the app to main tab index 1 through LinkRouter, using the adapter's context, when the
 * row is tapped.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

class MainTabClickListener implements View.OnClickListener {
    final MsgListAdapter adapter;

    MainTabClickListener(MsgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.openTab(adapter.context, 1).start();
    }
}
