package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.List;

/** The posts of a tab or category, with their recommendation cards; a tab's own click also goes back to the top. */
class UserPostsObserver extends ResultObserver<BBSLinkListResult<List<BBSLinkObj>>> {
    final LinkListFragment fragment;
    private final boolean scrollToTop;

    UserPostsObserver(LinkListFragment fragment, boolean scrollToTop) {
        this.fragment = fragment;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void onNext(BBSLinkListResult<List<BBSLinkObj>> result) {
        if (!fragment.isActive()) {
            return;
        }
        List<BBSLinkObj> links = result.getResult() != null ? result.getResult() : new ArrayList<BBSLinkObj>();
        LinkListFragment.callApplyRecommendations(fragment, links, result.getRecs(), result.getRec_topics());
        if (scrollToTop) {
            fragment.mRecyclerView.scrollToPosition(0);
        }
    }
}
