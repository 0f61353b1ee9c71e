package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The post the router dialog asked for: its page opens and the dialog closes. */
class PostNativeRouterCallback extends ResultObserver<BBSLinkTreeResult<BBSLinkTreeObj>> {
    private final PostNativeRouterDialogFragment fragment;

    PostNativeRouterCallback(PostNativeRouterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(BBSLinkTreeResult<BBSLinkTreeObj> result) {
        LinkInfoObj link = result.getResult() != null ? result.getResult().getLink() : null;
        if (fragment.getActivity() != null && link != null) {
            BBSLinkHelper.openLink(fragment.getActivity(), null, link.getLinkid(), link.getLink_tag(), link.getHas_video(), null);
        }
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.dismissAllowingStateLoss();
    }
}
