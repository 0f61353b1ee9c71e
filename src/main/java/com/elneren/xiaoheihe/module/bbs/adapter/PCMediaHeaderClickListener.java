/*
 * Click handler for the option icon in the first section header of PCMediaListAdapter. It opens
 * the PC media screen for the adapter's userId, using the adapter's own context.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.module.account.MyPCMediaActivity;

class PCMediaHeaderClickListener implements View.OnClickListener {
    final PCMediaListAdapter adapter;

    PCMediaHeaderClickListener(PCMediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(MyPCMediaActivity.newIntent(adapter.context , adapter.userId));
    }
}
