/*
 * Moves one row's horizontal scroller to the offset held by the fragment's shared scroll
 * observable. It reads that offset when it runs, not when OperatorAdapter posts it, so it uses the
 * newest value.
 */
package com.elneren.xiaoheihe.module.game.r6;

import com.elneren.xiaoheihe.view.HorizontalScrollListView;

class ScrollToOffsetRunnable implements Runnable {
    final OperatorAdapter operatorAdapter;
    final HorizontalScrollListView scrollList;

    ScrollToOffsetRunnable(OperatorAdapter operatorAdapter, HorizontalScrollListView scrollList) {
        this.operatorAdapter = operatorAdapter;
        this.scrollList = scrollList;
    }

    @Override
    public void run() {
        scrollList.scrollTo(operatorAdapter.fragment.scrollObservable.getScrollX(), operatorAdapter.fragment.scrollObservable.getScrollY());
    }
}
