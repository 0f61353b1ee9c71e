/*
 * Shows a friend ranking for one player and season in pages of 30, with the player's own rank
 * placed first. onViewInflated reads the arguments; pull-to-refresh resets offset to 0 and load
 * more adds 30, and both then call loadFriends. loadFriends fetches on an IO thread and hands
 * results to addFriends on the main thread. The offset field, shared by the request, the callback
 * and addFriends, decides whether the self entry is inserted and whether old rows are cleared.
 * Callbacks return early once the fragment is inactive.
 */
package com.elneren.xiaoheihe.module.game.ac;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 好友排行
 */
public class DACFriendRankFragment extends BaseFragment2 {
    private static final String PLAYER_ID_ARG = "player_id";
    private static final String SEASON_ARG = "season";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private RVHeaderFooterAdapter adapter;

    private String playerId;
    private String season;
    /**
     * The index of the first friend to request; refresh and load more keep it a multiple of 30.
     */
    private int offset;
    private List<PlayerInfoObj> players = new ArrayList<>();
    /**
     * Set only by a first-page response, to whether the server sent the user's own rank; the row
     * binder uses it to mark that row.
     */
    private boolean hasSelfRank;

    public static DACFriendRankFragment newInstance(String playerId, String season) {
        DACFriendRankFragment fragment = new DACFriendRankFragment();
        Bundle args = new Bundle();
        args.putString(PLAYER_ID_ARG, playerId);
        args.putString(SEASON_ARG, season);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadFriends();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments both fields stay null and are sent to the server as null.
        if (getArguments() != null) {
            playerId = getArguments().getString(PLAYER_ID_ARG);
            season = getArguments().getString(SEASON_ARG);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter adapter1 = new BaseRecyclerAdapter<PlayerInfoObj>(activity, players, R.layout.item_dac_friends_preview) {
            @Override
            public void convert(ViewHolder holder, PlayerInfoObj item) {
                // The self entry is the first list item, one place after the header row added
                // below, so it is marked only at adapter position 1 and only when a self rank
                // exists.
                AcCardHelper.bindFriendRank(holder, item, hasSelfRank && holder.getAdapterPosition() == 1);
            }
        };
        adapter = new RVHeaderFooterAdapter(adapter1);
        View view0 = layoutInflater.inflate(R.layout.item_dac_friends_preview_header, mRecyclerView, false);
        adapter.addHeaderView(R.layout.item_dac_friends_preview_header, view0);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Refresh restarts at the first page, and addFriends then clears the old rows.
                offset = 0;
                loadFriends();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The offset moves before the request. For example, going from 0 to 30 asks for
                // the 30 rows starting at index 30, and addFriends appends them.
                offset += 30;
                loadFriends();
            }
        });

        showLoadingView();
        loadFriends();
    }

    private void loadFriends() {
        addDisposable(ApiClient.getApi().getDacFriendRank(playerId, offset, 30, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> each) {
                        if (!DACFriendRankFragment.this.isActive()) {
                            return;
                        }
                        super.onNext(each);
                        List<PlayerInfoObj> friends = null;
                        if (each.getResult() != null) {
                            friends = each.getResult().getFriends();
                        }
                        PlayerInfoObj selfInfo = null;
                        if (each.getResult() != null) {
                            selfInfo = each.getResult().getUser_rank();
                        }
                        // The flag changes only on the first page with a non-null list, so later
                        // pages keep the value from page 1.
                        if (offset == 0 && friends != null) {
                            hasSelfRank = selfInfo != null;
                        }
                        // The self entry is inserted at index 0 of the response list itself, and
                        // only on page 1, giving the order self first and then the friends.
                        if (offset == 0 && friends != null && selfInfo != null) {
                            friends.add(0, selfInfo);
                        }
                        // A null list leaves the rows as they were and only switches to the
                        // content view.
                        addFriends(friends);
                    }

                    @Override
                    public void onComplete() {
                        if (!DACFriendRankFragment.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!DACFriendRankFragment.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        // The error view replaces the list, and onRetry reloads at the current
                        // offset.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Reads offset when the response arrives: 0 replaces all rows and any other value appends. A
     * null list only switches to content.
     */
    private void addFriends(List<PlayerInfoObj> friends) {
        showContent();
        if (friends != null) {
            if (offset == 0) {
                players.clear();
            }
            players.addAll(friends);
            adapter.notifyDataSetChanged();
        }
    }
}
