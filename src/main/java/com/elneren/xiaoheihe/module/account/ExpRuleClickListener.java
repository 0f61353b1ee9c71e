package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

/** Opens the experience rules (exp_rule_protocol of the task list). */
class ExpRuleClickListener implements View.OnClickListener {
    final QuestCenterActivity activity;

    ExpRuleClickListener(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.expRuleProtocol != null) LinkRouter.openProtocol(activity, activity.expRuleProtocol);
    }
}
