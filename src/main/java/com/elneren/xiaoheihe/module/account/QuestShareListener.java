package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** The outcome of sharing from the task center, as a toast. */
class QuestShareListener implements UMShareListener {
    final QuestCenterActivity activity;

    QuestShareListener(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.show(R.string.success);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.show(t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
