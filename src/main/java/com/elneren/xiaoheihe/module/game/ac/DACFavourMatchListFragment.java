/*
 * Shows the followed matches for a season in a pull-to-refresh list with a fixed header row.
 * loadMatches requests getDacFollowMatches with a null first argument and the season from the
 * arguments, then copies the returned matches into matchList on the main thread. Each row is bound
 * by AcCardHelper.bindMatch. The rows are shown in the order received, with no sorting. A failed
 * request swaps in the error view, and onRetry shows the loading view and reloads.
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
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DACFavourMatchListFragment extends BaseFragment2 {
    private static final String SEASON_KEY = "season";
    private RVHeaderFooterAdapter adapter;
    private String season;
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private List<DACMatchObj> matchList = new ArrayList<>();

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The season is stored in the Bundle and read back in onViewInflated; it may be null.
     */
    public static DACFavourMatchListFragment newInstance(String season) {
        DACFavourMatchListFragment fragment = new DACFavourMatchListFragment();
        Bundle args = new Bundle();
        args.putString(SEASON_KEY, season);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        this.setContentLayout(R.layout.layout_sample_refresh_rv);
        // Binding must happen before the list and refresh views are set up below.
        this.unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            season = getArguments().getString(SEASON_KEY);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter dataAdapter = new BaseRecyclerAdapter<DACMatchObj>(
                activity, matchList, R.layout.item_dac_follow_matches_preview) {
            @Override
            public void convert(ViewHolder holder, DACMatchObj obj) {
                AcCardHelper.bindMatch(holder, obj);
            }
        };
        adapter = new RVHeaderFooterAdapter(dataAdapter);

        // Inflated against the RecyclerView for its layout params but not attached; the header
        // adapter places it above the rows.
        View headerView = layoutInflater.inflate(
                R.layout.item_dac_follow_matches_preview_header, mRecyclerView, false);
        adapter.addHeaderView(R.layout.item_dac_follow_matches_preview_header, headerView);

        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadMatches();
            }
        });
        // Only pull-to-refresh is used; there is no paging.
        mRefreshLayout.setEnableLoadMore(false);

        showLoadingView();
        loadMatches();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadMatches();
    }

    private void loadMatches() {
        // The first argument is passed as null; only the season narrows the request.
        addDisposable(ApiClient.getApi().getDacFollowMatches(null, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        // Each callback returns early when isActive() is false, so no view or list
                        // is touched then.
                        if (!isActive()) return;
                        super.onNext(result);
                        List<DACMatchObj> matches = result.getResult() != null
                                ? result.getResult().getMatches()
                                : null;
                        onMatchesLoaded(matches);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        super.onComplete();
                        // Ends the refresh animation at once, whether the load came from a pull or
                        // from the initial call.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        // The error view replaces the list until onRetry or a pull reloads it.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void onMatchesLoaded(List<DACMatchObj> matches) {
        // Content is shown even when the body has no matches; the previous rows then stay as they
        // were.
        showContent();
        if (matches != null) {
            matchList.clear();
            matchList.addAll(matches);
            // The redraw happens only when new data was copied in.
            adapter.notifyDataSetChanged();
        }
    }
}
