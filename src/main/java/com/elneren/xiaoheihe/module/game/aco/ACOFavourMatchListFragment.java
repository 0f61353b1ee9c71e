/*
 * Shows the followed matches for one season as a pull-to-refresh list with a fixed header row.
 * newInstance stores the season as an argument. onViewInflated reads it, builds the adapter and
 * header, then calls loadMatches, which fetches on an IO thread and passes the matches to
 * setMatches on the main thread. Rows are drawn by AcoPlayerBinder.bindFollowMatch from the
 * matches list, which the adapter shares with setMatches.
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
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的比赛列表
 */
public class ACOFavourMatchListFragment extends BaseFragment2 {

    private static final String ARG_SEASON = "season";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;


    private RVHeaderFooterAdapter adapter;

    /**
     * Null when the fragment was created without arguments; it is then passed to the request as
     * null.
     */
    private String season;

    /**
     * Shared with the row adapter, so it is refilled in place rather than replaced.
     */
    private List<DACMatchObj> matches = new ArrayList<>();


    public ACOFavourMatchListFragment() {
    }

    public static ACOFavourMatchListFragment newInstance(String season) {

        Bundle args = new Bundle();
        args.putString(ARG_SEASON, season);

        ACOFavourMatchListFragment fragment = new ACOFavourMatchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRetry() {
        // The loading view comes first so it replaces the error view while the retry runs.
        showLoadingView();
        loadMatches();
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout is set before binding, because the binding requires the srl and rv
        // views.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(ACOFavourMatchListFragment.this, view);

        if (getArguments() != null) {
            season = getArguments().getString(ARG_SEASON);
        }

        //初始化ui
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RVHeaderFooterAdapter(
                new BaseRecyclerAdapter<DACMatchObj>(activity, matches, R.layout.item_aco_follow_matches_preview) {
                    @Override
                    public void convert(ViewHolder holder, DACMatchObj item) {
                        AcoPlayerBinder.bindFollowMatch(holder, item);
                    }
                });
        // The header is a plain layout with no click handling; it is inflated against the list for
        // layout params and added through the adapter.
        View headerView = layoutInflater.inflate(R.layout.item_aco_follow_matches_preview_header, mRecyclerView, false);
        adapter.addHeaderView(R.layout.item_aco_follow_matches_preview_header, headerView);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadMatches();
            }
        });

        // Only pull-to-refresh is enabled; each load replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);

        showLoadingView();
        loadMatches();
    }

    private void loadMatches() {
        // No player id is sent, only the season.
        addDisposable(ApiClient.getApi()
                .getDacFollowMatches(null, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        // Callbacks do nothing once isActive() is false, so a late response leaves
                        // the views alone.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        List<DACMatchObj> data = result.getResult() != null ? result.getResult().getMatches() : null;
                        setMatches(data);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Stopping the refresh indicator here and in onError ends a
                        // pull-to-refresh on both success and failure.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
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
     * Content is shown even when data is null, but then the old rows stay and the adapter is not
     * notified. Non-null data, even an empty list, replaces all rows and triggers a redraw.
     */
    private void setMatches(List<DACMatchObj> data) {
        showContent();
        if (data != null) {
            matches.clear();
            matches.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
}
