package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;
import com.elneren.xiaoheihe.view.ezcalendarview.EZCalendarView;

/**
 * A tap on a day of the sign-in calendar: an unsigned day (style 6, with its date) asks what
 * signing it late costs (task/replenish_sign_coin/) and offers it.
 */
class DaySelectedListener implements EZCalendarView.OnDaySelectedListener {
    final QuestCenterActivity activity;

    DaySelectedListener(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDaySelected(long time, Bundle style) {
        if (style == null || style.getInt("style") != 6) return;
        activity.replenishDate = style.getString("date");
        activity.addDisposable(ApiClient.getApi().replenishSignCoin(activity.replenishDate)
                .compose(RxLifecycle.bindToLifecycle(activity))
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        activity.showReplenishDialog(NumberUtils.parseDouble(String.valueOf(result.getKeyMap().get("replenish_cost"))));
                    }
                }));
    }
}
