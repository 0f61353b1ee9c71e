package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GamePlatformPriceObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The answer of the console prices request: it becomes the panel's data and is shown. */
class PricesSubscriber extends ResultObserver<Result<GamePlatformPriceObj>> {
    final ConsoleGameGlobalPricesFragment fragment;

    PricesSubscriber(ConsoleGameGlobalPricesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<GamePlatformPriceObj> result) {
        if (!fragment.isActive()) return;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.priceData = result.getResult();
        fragment.refreshContent();
    }

    @Override
    public void onError(Throwable e) {
        if (!fragment.isActive()) return;
        fragment.progressBar.setVisibility(View.GONE);
        super.onError(e);
    }
}
