package com.elneren.xiaoheihe.module.game.csgob5;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5BansObj;
import com.elneren.xiaoheihe.module.game.GameStatsListActivity;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.Observable;

import java.util.List;

/** The banned players (getCsgoB5BannedList). */
public class CSGOB5BansActivity extends GameStatsListActivity<CSGOB5BansObj, KeyDescObj> {
    public static Intent getStartIntent(Context context) {
        return listIntent(context, CSGOB5BansActivity.class, null, null, null);
    }

    @Override
    protected int getPageTitle() {
        return R.string.game_stats_banned;
    }

    @Override
    protected Observable<Result<CSGOB5BansObj>> request(int offset) {
        return ApiClient.getApi().getCsgoB5BannedList();
    }

    @Override
    protected List<KeyDescObj> getRows(CSGOB5BansObj answer) {
        return answer.getList();
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_match_csgob5;
    }

    @Override
    protected void bindRow(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj row) {
        CSGOB5ItemBinder.bindBan(holder, row);
    }

    @Override
    protected boolean isPaged() {
        return false;
    }
}
