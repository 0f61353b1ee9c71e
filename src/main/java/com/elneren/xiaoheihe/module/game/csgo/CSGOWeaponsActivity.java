package com.elneren.xiaoheihe.module.game.csgo;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5WeaponObj;
import com.elneren.xiaoheihe.module.game.GameStatsListActivity;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5ItemBinder;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.Observable;

import java.util.List;

/** A CS:GO player's weapons in a season (getCsgoPlayerWeapons). */
public class CSGOWeaponsActivity extends GameStatsListActivity<CSGOB5PlayerOverviewObj, CSGOB5WeaponObj> {
    public static Intent getStartIntent(Context context, String accountId, String season, String mode) {
        return listIntent(context, CSGOWeaponsActivity.class, accountId, season, mode);
    }

    @Override
    protected int getPageTitle() {
        return R.string.game_stats_weapons;
    }

    @Override
    protected Observable<Result<CSGOB5PlayerOverviewObj>> request(int offset) {
        return ApiClient.getApi().getCsgoPlayerWeapons(accountId, mode, season);
    }

    @Override
    protected List<CSGOB5WeaponObj> getRows(CSGOB5PlayerOverviewObj answer) {
        return answer.getWeapons();
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_weapons_csgob5;
    }

    @Override
    protected void bindRow(BaseRecyclerAdapter.ViewHolder holder, CSGOB5WeaponObj row) {
        CSGOB5ItemBinder.bindWeapon(holder, row);
    }

    @Override
    protected boolean isPaged() {
        return false;
    }
}
