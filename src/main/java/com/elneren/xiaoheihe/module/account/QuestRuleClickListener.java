package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

/** Opens the task rules (the page's protocolUrl), when the server gave one. */
class QuestRuleClickListener implements View.OnClickListener {
    final QuestCenterActivity activity;

    QuestRuleClickListener(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.protocolUrl != null) LinkRouter.openProtocol(activity, activity.protocolUrl);
    }
}
