package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.MyGameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's games (MineActivity's games page, which a Steam page's game card opens), written from
 * its _ViewBinding: account/game_list/ for the user, 30 a page, pull to reload, more on scrolling;
 * a row opens the game's page.
 */
public class GameFragment extends BaseFragment2 {
    @BindView(R.id.rv_game_list)
    RecyclerView mRvGameList;
    @BindView(R.id.srl_game_list_wrapper)
    SmartRefreshLayout mSmartRefreshLayout;

    private final List<GameObj> games = new ArrayList<>();
    private BaseRecyclerAdapter<GameObj> adapter;
    private String userId;
    private String steamId;
    private int offset;

    public static GameFragment newInstance(String userId, String steamId) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        args.putString("steamid", steamId);
        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);
        setContentLayout(R.layout.fragment_game_list);
        unbinder = ButterKnife.bind(this, v);
        userId = requireArguments().getString("userid");
        steamId = requireArguments().getString("steamid");
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(getString(AccountUtils.getUserType(userId) == 1 ? R.string.my_games : R.string.his_games));
        adapter = new BaseRecyclerAdapter<GameObj>(getContext(), games, R.layout.item_game) {
            @Override
            public void convert(ViewHolder holder, GameObj game) {
                GameCardBinder.bindGameItem(holder, game, (String) null);
                holder.itemView.setOnClickListener(view -> startActivity(GameIntentFactory.getGameDetailIntent(getContext(),
                        game.getH_src(), game.getSteam_appid(), game.getGame_type(), null, steamId, userId, null)));
            }
        };
        mRvGameList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGameList.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(layout -> {
            offset = 0;
            loadGames();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(layout -> {
            offset += 30;
            loadGames();
        });
        showLoadingView();
        loadGames();
    }

    private void loadGames() {
        addDisposable(ApiClient.getApi().getMyGameList(userId, offset, 30, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MyGameListObj>>() {
                    @Override
                    public void onNext(Result<MyGameListObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        showContent();
                        if (offset == 0) {
                            games.clear();
                        }
                        if (result.getResult() != null && result.getResult().getGame_list() != null) {
                            games.addAll(result.getResult().getGame_list());
                        }
                        adapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                        showErrorView();
                    }
                }));
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadGames();
    }
}
