package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameMonthlyPlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

/** A Steam game's players month by month (game/get_game_monthly_player/), opened from its data page. */
public class GameMonthlyPlayerActivty extends BaseActivity {
    private static final String EXTRA_APPID = "steam_appid";

    RecyclerView mRvList;
    SmartRefreshLayout mSmartRefreshLayout;
    private final List<GameMonthlyPlayerInfoObj> months = new ArrayList<>();
    private BaseRecyclerAdapter<GameMonthlyPlayerInfoObj> adapter;

    public static Intent createIntent(Context context, String steamAppId) {
        return new Intent(context, GameMonthlyPlayerActivty.class).putExtra(EXTRA_APPID, steamAppId);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.monthly_players);
        adapter = new BaseRecyclerAdapter<GameMonthlyPlayerInfoObj>(this, months, R.layout.item_game_monthly_player_stat) {
            @Override
            public void convert(ViewHolder holder, GameMonthlyPlayerInfoObj item) {
                GameCardBinder.bindMonthlyPlayerInfo(holder.itemView, item);
            }
        };
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(layout -> load());
        showLoading();
        load();
    }

    private void load() {
        addDisposable(ApiClient.getApi().getGameMonthlyPlayers(getIntent().getStringExtra(EXTRA_APPID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GamePlayStatObj>>() {
                    @Override
                    public void onNext(Result<GamePlayStatObj> result) {
                        if (!isActive()) return;
                        mSmartRefreshLayout.finishRefresh();
                        showContentView();
                        months.clear();
                        if (result.getResult() != null && result.getResult().getMonthly_player() != null) months.addAll(result.getResult().getMonthly_player());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh();
                        if (months.isEmpty()) showError();
                    }
                }));
    }

    @Override
    protected void reloadData() {
        showLoading();
        load();
    }
}
