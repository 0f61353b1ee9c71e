package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** Says how a post's share from LinkListFragment ended. */
class LinkShareListener implements UMShareListener {
    private final LinkListFragment fragment;

    LinkShareListener(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (fragment.isActive()) {
            ToastUtils.show(R.string.share_success);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if (fragment.isActive()) {
            ToastUtils.show(R.string.share_fail);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
