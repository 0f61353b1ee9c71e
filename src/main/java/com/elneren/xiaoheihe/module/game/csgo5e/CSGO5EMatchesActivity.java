package com.elneren.xiaoheihe.module.game.csgo5e;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5MatchObj;
import com.elneren.xiaoheihe.module.game.GameStatsListActivity;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5ItemBinder;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.Observable;

import java.util.List;

/** A CS:GO player's matches in a season (getCsgo5eMatches). */
public class CSGO5EMatchesActivity extends GameStatsListActivity<CSGOB5PlayerOverviewObj, CSGOB5MatchObj> {
    public static Intent getStartIntent(Context context, String accountId, String season, String mode) {
        return listIntent(context, CSGO5EMatchesActivity.class, accountId, season, mode);
    }

    @Override
    protected int getPageTitle() {
        return R.string.game_stats_matches;
    }

    @Override
    protected Observable<Result<CSGOB5PlayerOverviewObj>> request(int offset) {
        return ApiClient.getApi().getCsgo5eMatches(accountId, mode, season, offset, PAGE_SIZE);
    }

    @Override
    protected List<CSGOB5MatchObj> getRows(CSGOB5PlayerOverviewObj answer) {
        return answer.getMatches();
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_match_csgob5;
    }

    @Override
    protected void bindRow(BaseRecyclerAdapter.ViewHolder holder, CSGOB5MatchObj row) {
        CSGOB5ItemBinder.bindMatch(holder, row);
    }
}
