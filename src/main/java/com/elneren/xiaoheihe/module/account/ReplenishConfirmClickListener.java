package com.elneren.xiaoheihe.module.account;

import android.content.DialogInterface;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;

/** Signs the chosen day late (task/replenish_sign/), then reloads the calendar and the coins. */
class ReplenishConfirmClickListener implements DialogInterface.OnClickListener {
    final QuestCenterActivity activity;

    ReplenishConfirmClickListener(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.addDisposable(ApiClient.getApi().replenishSign(activity.replenishDate)
                .compose(RxLifecycle.bindToLifecycle(activity))
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        activity.loadSignList();
                        activity.loadUserInfo();
                    }
                }));
    }
}
