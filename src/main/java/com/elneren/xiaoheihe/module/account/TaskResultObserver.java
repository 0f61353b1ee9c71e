package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.TaskResultObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** A task's result: the tasks and level as they stand after it. */
class TaskResultObserver extends ResultObserver<Result<TaskResultObj>> {
    final QuestCenterActivity activity;

    TaskResultObserver(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result<TaskResultObj> result) {
        if (activity.isActive()) activity.applyTaskResult(result.getResult());
    }
}
