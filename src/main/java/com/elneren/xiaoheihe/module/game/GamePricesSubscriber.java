package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameGlobalPricesObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The answer of game/get_game_global_prices/v2: its prices replace the panel's rows. */
class GamePricesSubscriber extends ResultObserver<Result<GameGlobalPricesObj>> {
    final GameGlobalPricesFragment fragment;

    GamePricesSubscriber(GameGlobalPricesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<GameGlobalPricesObj> result) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.priceList.clear();
        if (result.getResult() != null && result.getResult().getPrices() != null) {
            fragment.priceList.addAll(result.getResult().getPrices());
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        fragment.progressBar.setVisibility(View.GONE);
        super.onError(e);
    }
}
