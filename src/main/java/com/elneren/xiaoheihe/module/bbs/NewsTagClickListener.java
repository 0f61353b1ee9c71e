/*
 * Handles a tap on one tag row. If the fragment has a listener, it receives the row view, the
 * position captured at bind time and the tag key. The fragment is then dismissed whether or not a
 * listener was set.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class NewsTagClickListener implements View.OnClickListener {
    final NewsTagAdapter adapter;
    final int position;
    final String key;

    NewsTagClickListener(NewsTagAdapter adapter, int position, String key) {
        this.adapter = adapter;
        this.position = position;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.listener != null) {
            adapter.fragment.listener.onTagSelected(v, position, key);
        }
        adapter.fragment.dismiss();
    }
}
