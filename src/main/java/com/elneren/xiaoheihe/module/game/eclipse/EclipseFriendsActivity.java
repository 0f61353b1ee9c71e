package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;
import com.elneren.xiaoheihe.module.game.GameStatsListActivity;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.Observable;

import java.util.List;

/** An Eclipse player's friend ranking (getEclipsePlayerFriends), 30 a page. */
public class EclipseFriendsActivity extends GameStatsListActivity<EclipsePlayerOverviewObj, EclipsePlayerRankObj> {
    public static Intent createIntent(Context context, String accountId) {
        return listIntent(context, EclipseFriendsActivity.class, accountId, null, null);
    }

    @Override
    protected int getPageTitle() {
        return R.string.friends_ranking;
    }

    @Override
    protected Observable<Result<EclipsePlayerOverviewObj>> request(int offset) {
        return ApiClient.getApi().getEclipsePlayerFriends(accountId, offset, PAGE_SIZE);
    }

    @Override
    protected List<EclipsePlayerRankObj> getRows(EclipsePlayerOverviewObj answer) {
        return answer.getFriends();
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_eclipse_friend_ranking;
    }

    @Override
    protected void bindRow(BaseRecyclerAdapter.ViewHolder holder, EclipsePlayerRankObj row) {
        PubgCardBinder.bindFriendRankItem(holder, row, false, false);
    }
}
