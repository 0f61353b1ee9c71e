package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.List;

/** The recommended posts kept from the last refresh: shown at once, then the list asks the server for new ones. */
class RecommendCacheObserver extends ResultObserver<List<BBSLinkObj>> {
    private final LinkListFragment fragment;

    RecommendCacheObserver(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<BBSLinkObj> cached) {
        // Shown as a later page: the cache is neither written again nor counted as new posts.
        if (fragment.isActive() && !cached.isEmpty()) {
            LinkListFragment.callUpdateLinks(fragment, cached, true, null, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (fragment.isActive()) {
            fragment.loadLinks();
        }
    }

    @Override
    public void onComplete() {
        if (fragment.isActive()) {
            fragment.loadLinks();
        }
    }
}
