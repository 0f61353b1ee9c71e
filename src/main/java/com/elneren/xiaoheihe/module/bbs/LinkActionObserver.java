package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

/** An action on one of the user's posts is done: the server's message shows and the list is redrawn. */
class LinkActionObserver extends ResultObserver<Result> {
    private final UserLinkListFragment fragment;
    private final BBSLinkObj link;
    private final String action;

    LinkActionObserver(UserLinkListFragment fragment, BBSLinkObj link, String action) {
        this.fragment = fragment;
        this.link = link;
        this.action = action;
    }

    @Override
    public void onNext(Result result) {
        if (!fragment.isActive()) {
            return;
        }
        if (!StringUtils.isEmpty(result.getMsg())) {
            ToastUtils.show(result.getMsg());
        }
        fragment.notifyAdapter();
    }
}
