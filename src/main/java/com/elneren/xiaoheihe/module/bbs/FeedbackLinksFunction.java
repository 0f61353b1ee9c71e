package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserLinkListResult;

import io.reactivex.functions.Function;

import java.util.List;

/** The user's own feedback posts (a user post list) as a page of LinkListFragment's list. */
class FeedbackLinksFunction implements Function<BBSUserLinkListResult, BBSLinkListResult<List<BBSLinkObj>>> {
    private final LinkListFragment fragment;

    FeedbackLinksFunction(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BBSLinkListResult<List<BBSLinkObj>> apply(BBSUserLinkListResult userLinks) {
        BBSLinkListResult<List<BBSLinkObj>> result = new BBSLinkListResult<>();
        result.setResult(userLinks.getResult() != null ? userLinks.getResult().getLinks() : null);
        return result;
    }
}
