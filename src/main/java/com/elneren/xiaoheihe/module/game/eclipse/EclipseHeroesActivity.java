package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerOverviewObj;
import com.elneren.xiaoheihe.module.game.GameStatsListActivity;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.Observable;

import java.util.List;

/** An Eclipse player's heroes in a season (getEclipsePlayerHeroes), 30 a page. */
public class EclipseHeroesActivity extends GameStatsListActivity<EclipsePlayerOverviewObj, KeyDescObj> {
    public static Intent createIntent(Context context, String accountId, String season) {
        return listIntent(context, EclipseHeroesActivity.class, accountId, season, null);
    }

    @Override
    protected int getPageTitle() {
        return R.string.game_stats_heroes;
    }

    @Override
    protected Observable<Result<EclipsePlayerOverviewObj>> request(int offset) {
        return ApiClient.getApi().getEclipsePlayerHeroes(accountId, offset, PAGE_SIZE, season);
    }

    @Override
    protected List<KeyDescObj> getRows(EclipsePlayerOverviewObj answer) {
        return answer.getHeroes();
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_fn_matches;
    }

    @Override
    protected void bindRow(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj row) {
        PubgCardBinder.bindHeroItem(holder.itemView, row, false);
    }
}
