/*
 * Opens the game tag list screen for the single tag captured when its row was bound. It launches
 * through the fragment's startIntent helper rather than calling the context directly.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;

class TagItemClickListener implements View.OnClickListener {
    final TagItemAdapter adapter;
    final KeyDescObj tag;

    TagItemClickListener(TagItemAdapter adapter, KeyDescObj tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startIntent(GameParticularTagListActivity.newIntent(adapter.fragment.context, tag));
    }
}
