package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2MatchObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2PlayerOverviewObj;
import com.elneren.xiaoheihe.module.game.GameStatsListActivity;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.Observable;

import java.util.List;

/** A Destiny 2 player's matches (getDestiny2PlayerMatches), 30 a page. */
public class Destiny2MatchListActivity extends GameStatsListActivity<Destiny2PlayerOverviewObj, Destiny2MatchObj> {
    public static Intent newIntent(Context context, String playerId) {
        return listIntent(context, Destiny2MatchListActivity.class, playerId, null, null);
    }

    @Override
    protected int getPageTitle() {
        return R.string.game_stats_matches;
    }

    @Override
    protected Observable<Result<Destiny2PlayerOverviewObj>> request(int offset) {
        return ApiClient.getApi().getDestiny2PlayerMatches(accountId, offset, PAGE_SIZE);
    }

    @Override
    protected List<Destiny2MatchObj> getRows(Destiny2PlayerOverviewObj answer) {
        return answer.getMatch();
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_destiny2_match_preview;
    }

    @Override
    protected void bindRow(BaseRecyclerAdapter.ViewHolder holder, Destiny2MatchObj row) {
        Destiny2Links.bindMatch(holder, row);
    }
}
