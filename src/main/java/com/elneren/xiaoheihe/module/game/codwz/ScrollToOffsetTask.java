/*
 * Scrolls one row's horizontal scroller to the offset held in the fragment's shared scroll
 * observable, so a freshly bound row lines up with the header and the other rows.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import com.elneren.xiaoheihe.view.HorizontalScrollListView;

class ScrollToOffsetTask implements Runnable {
    final WeaponAdapter adapter;
    final HorizontalScrollListView listView;

    ScrollToOffsetTask(WeaponAdapter adapter, HorizontalScrollListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.scrollTo(adapter.fragment.scrollObservable.getScrollX(), adapter.fragment.scrollObservable.getScrollY());
    }
}
