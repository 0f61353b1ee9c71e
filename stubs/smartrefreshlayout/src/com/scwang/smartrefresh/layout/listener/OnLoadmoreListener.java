package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 1.0's OnLoadmoreListener (library not served), the older spelling. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
