package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout (library not served): what callbacks receive. */
public interface RefreshLayout {
    ViewGroup getLayout();
}
