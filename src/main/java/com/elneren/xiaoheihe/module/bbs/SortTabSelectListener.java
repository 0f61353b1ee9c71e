package com.elneren.xiaoheihe.module.bbs;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The sort tabs of LinkListFragment's list: hot, latest and, for the basic bbs permission,
 * reported posts. A tab sets the sort order and filter and reloads the first page.
 */
class SortTabSelectListener implements OnTabSelectListener {
    final LinkListFragment fragment;
    /** Per tab position: the sort order ("1" hot, "0" latest, "-1" reported) and the special filter. */
    private final String[][] sorts;

    SortTabSelectListener(LinkListFragment fragment) {
        this(fragment, new String[][]{{"1", null}, {"0", null}, {"-1", null}});
    }

    SortTabSelectListener(LinkListFragment fragment, String[][] sorts) {
        this.fragment = fragment;
        this.sorts = sorts;
    }

    @Override
    public void onTabSelect(int position) {
        fragment.sortOrder = sorts[position][0];
        fragment.boutiqueFilter = sorts[position][1];
        fragment.pageOffset = 0;
        fragment.showLoading();
        fragment.loadLinks();
    }

    @Override
    public void onTabReselect(int position) {
        fragment.mRecyclerView.scrollToPosition(0);
    }
}
