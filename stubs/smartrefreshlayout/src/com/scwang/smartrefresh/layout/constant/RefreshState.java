package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x's RefreshState (library not served). */
public enum RefreshState {
    None(false), PullDownToRefresh(true), ReleaseToRefresh(true), Refreshing(true), PullUpToLoad(false), Loading(false);

    /** The header's states: pulled down, released or refreshing. */
    public final boolean isHeader;

    RefreshState(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
