/*
 * Lists a player's friends ranking for a season, 30 rows per request. Pull-to-refresh restarts at
 * offset 0, and load-more advances offset by 30. On the first page, the user's own rank entry,
 * when the response has one, is put at the front of the friends list. hasSelfRank records this,
 * and the row binder reads it to style the row at adapter position 1. offset is shared by the
 * listeners, the request and updateFriendList, which clears the list only at offset 0 and
 * otherwise appends.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ACOFriendRankFragment extends BaseFragment2 {

    private static final String EXTRA_PLAYER_ID = "player_id";
    private static final String EXTRA_SEASON = "season";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Index of the first row to request. It is always a multiple of 30, the limit passed to
     * getAcoFriendRank.
     */
    private int offset = 0;
    private String playerId;
    private String season;

    private RVHeaderFooterAdapter adapter;
    private List<PlayerInfoObj> friends = new ArrayList<>();
    /**
     * Set true by a first-page response holding both a friends list and a user rank. A first page
     * with a friends list but no user rank sets it false.
     */
    private boolean hasSelfRank;

    public static ACOFriendRankFragment newInstance(String playerId, String season) {
        ACOFriendRankFragment fragment = new ACOFriendRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PLAYER_ID, playerId);
        bundle.putString(EXTRA_SEASON, season);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        // Without arguments, playerId and season stay null and are sent to the request as null.
        if (getArguments() != null) {
            playerId = getArguments().getString(EXTRA_PLAYER_ID);
            season = getArguments().getString(EXTRA_SEASON);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<PlayerInfoObj>(activity, friends, R.layout.item_aco_friends_preview) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj obj) {
                // The single header sits at adapter position 0, so position 1 is the first row.
                // After a first-page load that carried one, that row is the user's own entry.
                AcoPlayerBinder.bindFriendRank(holder, obj, hasSelfRank && holder.getAdapterPosition() == 1);
            }
        };
        adapter = new RVHeaderFooterAdapter(baseRecyclerAdapter);
        View headerView = layoutInflater.inflate(R.layout.item_aco_friends_preview_header, mRecyclerView, false);
        adapter.addHeaderView(R.layout.item_aco_friends_preview_header, headerView);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                offset = 0;
                loadFriendRank();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The step equals the limit of 30 in loadFriendRank, so the second load asks for
                // offset 30 with limit 30, and its rows are appended.
                offset += 30;
                loadFriendRank();
            }
        });

        showLoadingView();
        loadFriendRank();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadFriendRank();
    }

    private void loadFriendRank() {
        addDisposable(ApiClient.getApi().getAcoFriendRank(playerId, offset, 30, season).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
            @Override
            public void onNext(Result<DACPlayerOverviewObj> result) {
                if (!ACOFriendRankFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                List<PlayerInfoObj> friendList = result.getResult() != null ? result.getResult().getFriends() : null;
                PlayerInfoObj player = result.getResult() != null ? result.getResult().getUser_rank() : null;

                // Example: at offset 0, friends [A, B] and user rank U give [U, A, B] with
                // hasSelfRank true. U then binds at adapter position 1, right under the header.
                // Later pages are appended as returned.
                if (offset == 0) {
                    // A null friends list leaves hasSelfRank as it was, just as updateFriendList
                    // then leaves the rows unchanged.
                    if (friendList != null) {
                        hasSelfRank = player != null;
                    }
                    if (friendList != null && player != null) {
                        friendList.add(0, player);
                    }
                }
                updateFriendList(friendList);
            }

            @Override
            public void onComplete() {
                if (!ACOFriendRankFragment.this.isActive()) {
                    return;
                }
                super.onComplete();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                if (!ACOFriendRankFragment.this.isActive()) {
                    return;
                }
                super.onError(e);
                showErrorView();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));
    }

    /**
     * Null input keeps the current rows but still shows content. Because the list is cleared only
     * at offset 0, a refresh replaces everything and each later page extends it.
     */
    private void updateFriendList(List<PlayerInfoObj> fifa_ranking_users) {
        showContent();
        if (fifa_ranking_users != null) {
            if (offset == 0) {
                friends.clear();
            }
            friends.addAll(fifa_ranking_users);
            adapter.notifyDataSetChanged();
        }
    }
}
