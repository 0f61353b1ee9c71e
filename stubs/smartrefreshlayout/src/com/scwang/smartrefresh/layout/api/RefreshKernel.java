package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshKernel (library not served), handed to headers. */
public interface RefreshKernel {
}
