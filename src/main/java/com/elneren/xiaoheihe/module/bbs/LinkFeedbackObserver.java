package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

/** The feedback on a post is sent: the server's message (or a thank-you) is shown. */
class LinkFeedbackObserver extends ResultObserver<Result> {
    private final LinkListFragment fragment;
    private final BBSLinkObj link;
    private final String feedbackText;

    LinkFeedbackObserver(LinkListFragment fragment, BBSLinkObj link, String feedbackText) {
        this.fragment = fragment;
        this.link = link;
        this.feedbackText = feedbackText;
    }

    @Override
    public void onNext(Result result) {
        if (!fragment.isActive()) {
            return;
        }
        if (!StringUtils.isEmpty(result.getMsg())) {
            ToastUtils.show(result.getMsg());
        } else {
            ToastUtils.show(R.string.feedback_success);
        }
    }
}
