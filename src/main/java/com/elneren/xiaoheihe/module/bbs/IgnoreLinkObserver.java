package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** A post taken off the list is told to the server; only a failure is shown. */
class IgnoreLinkObserver extends ResultObserver<Result> {
    private final LinkListFragment fragment;

    IgnoreLinkObserver(LinkListFragment fragment) {
        this.fragment = fragment;
    }
}
