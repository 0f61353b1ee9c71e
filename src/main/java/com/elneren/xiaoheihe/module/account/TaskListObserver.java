package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.TaskResultObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The task list (task/list/): fills the page; a failed load shows the error view. */
class TaskListObserver extends ResultObserver<Result<TaskResultObj>> {
    final QuestCenterActivity activity;

    TaskListObserver(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result<TaskResultObj> result) {
        if (activity.isActive()) activity.applyTaskResult(result.getResult());
    }

    @Override
    public void onError(Throwable e) {
        if (activity.isActive()) {
            super.onError(e);
            activity.showError();
        }
    }

    @Override
    public void onComplete() {
        activity.isFirstLoad = false;
    }
}
