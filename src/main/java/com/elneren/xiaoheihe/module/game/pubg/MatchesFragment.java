package com.elneren.xiaoheihe.module.game.pubg;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMatchListObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMatchObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * All of a PUBG player's matches in a season and region (game/pubg/get_player_matches/), 30 a page:
 * pull to reload, scroll to the end for the next page. Each row shows the match's mode, region and
 * time.
 */
public class MatchesFragment extends BaseFragment2 {
    private static final int PAGE_SIZE = 30;

    RecyclerView mRvList;
    SmartRefreshLayout mSmartRefreshLayout;

    private String nickname;
    private String season;
    private String region;
    private int offset;
    private final List<PUBGMatchObj> matches = new ArrayList<>();
    private BaseRecyclerAdapter<PUBGMatchObj> adapter;

    public static MatchesFragment newInstance(String nickname, String season, String region) {
        Bundle args = new Bundle();
        args.putString("nickname", nickname);
        args.putString("season", season);
        args.putString("region", region);
        MatchesFragment fragment = new MatchesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_pubg_matches);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            nickname = getArguments().getString("nickname");
            season = getArguments().getString("season");
            region = getArguments().getString("region");
        }
        adapter = new BaseRecyclerAdapter<PUBGMatchObj>(activity, matches, R.layout.item_pubg_match) {
            @Override
            public void convert(ViewHolder holder, PUBGMatchObj match) {
                holder.setText(R.id.tv_mode, match.getMode());
                holder.setText(R.id.tv_region, match.getRegion());
                holder.setText(R.id.tv_time, match.getRecord_time());
            }
        };
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        mRvList.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(layout -> load(0));
        mSmartRefreshLayout.setOnLoadMoreListener(layout -> load(offset + PAGE_SIZE));
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        load(0);
    }

    @Override
    protected void onRetry() {
        load(0);
    }

    private void load(final int from) {
        addDisposable(ApiClient.getApi().getPubgPlayerMatches(nickname, from, PAGE_SIZE, season, region, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGMatchListObj>>() {
                    @Override
                    public void onNext(Result<PUBGMatchListObj> result) {
                        if (!isActive()) return;
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        offset = from;
                        if (from == 0) matches.clear();
                        if (result.getResult() != null && result.getResult().getMatches() != null) {
                            matches.addAll(result.getResult().getMatches());
                        }
                        adapter.notifyDataSetChanged();
                        if (matches.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (matches.isEmpty()) showErrorView();
                    }
                }));
    }
}
