package com.elneren.xiaoheihe.module.single;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.search.SearchHelper;

/** The home page's search icon: the search page of the page's type. */
class SearchClickListener implements View.OnClickListener {
    private final SingleCommonFragment fragment;

    SearchClickListener(SingleCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.openProtocol(fragment.activity, SearchHelper.getInstance().getSearchProtocol(fragment.pageType));
    }
}
