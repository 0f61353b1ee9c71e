/*
 * Shows a player's favourite buffs for one season as a table whose header cells sort the rows.
 * onViewInflated wires the list, the header row and pull-to-refresh, then loadOverview fetches the
 * player overview off the main thread and hands its favour_buff list to setStats. Sort changes
 * from loading (setStats) or from header taps (onClick) write the shared sortKey and sortOrder
 * fields and then call refreshSortedList, which restyles the header, sorts statsList in place and
 * redraws. The row adapter reads the same sortKey to highlight a column, so both fields must be
 * set before the redraw.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.DACBuffStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 常用Buff列表 Fragment
 * 排序 key：match_count、pick_rate、win_rate、rank
 */
public class ACOFavourBuffListFragment extends BaseFragment2 implements View.OnClickListener {
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_SEASON = "season";
    private static final String KEY_MATCH_COUNT = "match_count";
    private static final String KEY_PICK_RATE = "pick_rate";
    private static final String KEY_WIN_RATE = "win_rate";
    private static final String KEY_RANK = "rank";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Passed to the row adapter at construction and afterwards only cleared, refilled and sorted
     * in place, never reassigned.
     */
    private List<DACBuffStatsObj> statsList = new ArrayList<>();
    /**
     * Wraps the row adapter to put the header row above the data rows; every redraw in this class
     * goes through it.
     */
    private RVHeaderFooterAdapter headerAdapter;
    private TextView matchCountView;
    private TextView pickRateView;
    private TextView winRateView;
    private TextView rankView;

    /** 排序字段 */
    private String sortKey;
    /** 升序(1)/降序(-1) */
    private int sortOrder = -1;

    /**
     * Read from the arguments in onViewInflated and stay null when no arguments were set; passed
     * as they are to the API call and to every row binding.
     */
    private String playerId;
    private String season;

    /**
     * 创建带参数的 Fragment 实例
     */
    public static ACOFavourBuffListFragment newInstance(String playerId, String season) {
        ACOFavourBuffListFragment fragment = new ACOFavourBuffListFragment();
        Bundle args = new Bundle();
        // Values travel in the arguments bundle so the fragment manager can hand them back when it
        // recreates the fragment.
        args.putString(KEY_PLAYER_ID, playerId);
        args.putString(KEY_SEASON, season);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        // Binds the refresh layout and list fields; this must run before any setup below touches
        // them.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            playerId = getArguments().getString(KEY_PLAYER_ID);
            season = getArguments().getString(KEY_SEASON);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Each row is filled by AcoPlayerBinder, then all four value cells are reset to the
        // secondary color before only the sorted column is set to primary; without the reset a
        // recycled row view would keep the highlight from its previous binding.
        BaseRecyclerAdapter<DACBuffStatsObj> adapter =
                new BaseRecyclerAdapter<DACBuffStatsObj>(activity, statsList, R.layout.item_aco_favour_buff_preview) {
                    @Override
                    public void convert(ViewHolder holder, DACBuffStatsObj obj) {
                        AcoPlayerBinder.bind(holder, obj, playerId, season);
                        // 重置所有列颜色
                        holder.setTextColor(R.id.cell1, activity.getResources().getColor(R.color.text_secondary_color));
                        holder.setTextColor(R.id.cell2, activity.getResources().getColor(R.color.text_secondary_color));
                        holder.setTextColor(R.id.cell3, activity.getResources().getColor(R.color.text_secondary_color));
                        holder.setTextColor(R.id.cell4, activity.getResources().getColor(R.color.text_secondary_color));
                        // 高亮排序列
                        if (KEY_MATCH_COUNT.equals(sortKey)) {
                            holder.setTextColor(R.id.cell1, activity.getResources().getColor(R.color.text_primary_color));
                        } else if (KEY_PICK_RATE.equals(sortKey)) {
                            holder.setTextColor(R.id.cell2, activity.getResources().getColor(R.color.text_primary_color));
                        } else if (KEY_WIN_RATE.equals(sortKey)) {
                            holder.setTextColor(R.id.cell3, activity.getResources().getColor(R.color.text_primary_color));
                        } else if (KEY_RANK.equals(sortKey)) {
                            holder.setTextColor(R.id.cell4, activity.getResources().getColor(R.color.text_primary_color));
                        }
                    }
                };
        headerAdapter = new RVHeaderFooterAdapter(adapter);

        // 添加表头
        View headerView = layoutInflater.inflate(R.layout.item_aco_favour_buff_preview_header, mRecyclerView, false);
        matchCountView = headerView.findViewById(R.id.tv_sort_match_count);
        pickRateView = headerView.findViewById(R.id.tv_sort_pick_rate);
        winRateView = headerView.findViewById(R.id.tv_sort_win_rate);
        rankView = headerView.findViewById(R.id.tv_sort_rank);

        ViewUtils.setFont(matchCountView, 0);
        ViewUtils.setFont(pickRateView, 0);
        ViewUtils.setFont(winRateView, 0);
        ViewUtils.setFont(rankView, 0);

        // The four header cells share this fragment's onClick, which tells them apart by view id.
        matchCountView.setOnClickListener(this);
        pickRateView.setOnClickListener(this);
        winRateView.setOnClickListener(this);
        rankView.setOnClickListener(this);

        headerAdapter.addHeaderView(R.layout.item_aco_favour_buff_preview_header, headerView);
        mRecyclerView.setAdapter(headerAdapter);

        // A pull re-runs the same request; because setStats resets the sort, a refresh also drops
        // the user's current sort choice.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOverview();
            }
        });
        // The list is loaded in one request, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);

        // The loading view stays until setStats shows content or onError shows the error view.
        showLoadingView();
        loadOverview();
    }

    @Override
    public void onClick(View v) {
        // Tapping the column that is already sorted flips sortOrder between -1 and 1; tapping
        // another column selects it and starts at -1 (descending). Example: from match count sort,
        // two taps on win rate give win_rate with -1, then win_rate with 1.
        switch (v.getId()) {
            case R.id.tv_sort_match_count:
                if (KEY_MATCH_COUNT.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_MATCH_COUNT;
                    sortOrder = -1;
                }
                refreshSortedList();
                break;
            case R.id.tv_sort_pick_rate:
                if (KEY_PICK_RATE.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_PICK_RATE;
                    sortOrder = -1;
                }
                refreshSortedList();
                break;
            case R.id.tv_sort_win_rate:
                if (KEY_WIN_RATE.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_WIN_RATE;
                    sortOrder = -1;
                }
                refreshSortedList();
                break;
            case R.id.tv_sort_rank:
                if (KEY_RANK.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_RANK;
                    sortOrder = -1;
                }
                refreshSortedList();
                break;
        }
    }

    private void loadOverview() {
        // The request runs on an io thread and results are delivered on the main thread, because
        // every callback below touches views.
        addDisposable(ApiClient.getApi().getAcoPlayerOverview(playerId, null, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        // Each callback returns early when isActive() is false, skipping all view
                        // work.
                        if (!isActive()) return;
                        super.onNext(result);
                        // A missing result or a missing favour_buff list reaches setStats as null.
                        List<DACBuffStatsObj> buffStatsObjs = null;
                        if (result.getResult() != null) {
                            buffStatsObjs = result.getResult().getFavour_buff();
                        }
                        setStats(buffStatsObjs);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        super.onComplete();
                        // Both indicators are closed with zero delay whether the stream came from
                        // the first load or from a pull.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        // RxJava never calls onComplete after onError, so the indicators have to
                        // be closed here as well.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * A null list keeps the previous rows, but content is still shown and the sort is still reset
     * to match count, descending.
     */
    private void setStats(List<DACBuffStatsObj> objs) {
        showContent();
        if (objs != null) {
            statsList.clear();
            statsList.addAll(objs);
        }
        sortKey = KEY_MATCH_COUNT;
        sortOrder = -1;
        refreshSortedList();
    }

    /**
     * 更新表头排序状态
     */
    private void updateSortHeaders() {
        // One of two glyph strings is appended to the sorted column's title: iconAsc for 1,
        // iconDesc for -1; any other sortOrder leaves the title without a glyph.
        String iconAsc = "\uf106";
        String iconDesc = "\uf107";
        String icon = "";
        if (sortOrder == 1) {
            icon = iconAsc;
        } else if (sortOrder == -1) {
            icon = iconDesc;
        }

        // All four titles are first reset to plain text in the secondary color, so the column that
        // was sorted before loses its glyph and highlight.
        matchCountView.setText(getString(R.string.match_times));
        matchCountView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        pickRateView.setText(getString(R.string.pick_percentage));
        pickRateView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        winRateView.setText(getString(R.string.winrate));
        winRateView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        rankView.setText(getString(R.string.ranking_avg));
        rankView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));

        if (KEY_MATCH_COUNT.equals(sortKey)) {
            matchCountView.setText(getString(R.string.match_times) + icon);
            matchCountView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_PICK_RATE.equals(sortKey)) {
            pickRateView.setText(getString(R.string.pick_percentage) + icon);
            pickRateView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_WIN_RATE.equals(sortKey)) {
            winRateView.setText(getString(R.string.winrate) + icon);
            winRateView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_RANK.equals(sortKey)) {
            rankView.setText(getString(R.string.ranking_avg) + icon);
            rankView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        }
    }

    /**
     * 排序Comparator
     */
    class BuffStatsComparator implements Comparator<DACBuffStatsObj> {
        /**
         * Copies of the sort state taken at construction, so one sort uses a fixed key and
         * direction however the fragment's fields change afterwards.
         */
        String sortKey;
        int sortOrder;

        public BuffStatsComparator(String sortKey) {
            this(sortKey, 1);
        }

        public BuffStatsComparator(String sortKey, int sortOrder) {
            this.sortKey = sortKey;
            this.sortOrder = sortOrder;
        }

        @Override
        public int compare(DACBuffStatsObj lhs, DACBuffStatsObj rhs) {
            if (KEY_MATCH_COUNT.equals(sortKey)) {
                Float lhsNum = NumberUtils.parseFloat(lhs.getMatch_count());
                Float rhsNum = NumberUtils.parseFloat(rhs.getMatch_count());
                return lhsNum.compareTo(rhsNum) * sortOrder;
            } else if (KEY_PICK_RATE.equals(sortKey)) {
                Float lhsNum = NumberUtils.parseFloat(lhs.getPick_rate());
                Float rhsNum = NumberUtils.parseFloat(rhs.getPick_rate());
                return lhsNum.compareTo(rhsNum) * sortOrder;
            } else if (KEY_WIN_RATE.equals(sortKey)) {
                Float lhsNum = NumberUtils.parseFloat(lhs.getWin_rate());
                Float rhsNum = NumberUtils.parseFloat(rhs.getWin_rate());
                return lhsNum.compareTo(rhsNum) * sortOrder;
            } else if (KEY_RANK.equals(sortKey)) {
                Float lhsNum = NumberUtils.parseFloat(lhs.getAvg_rank());
                Float rhsNum = NumberUtils.parseFloat(rhs.getAvg_rank());
                return lhsNum.compareTo(rhsNum) * sortOrder;
            }
            return 0;
        }
    }

    private void refreshSortedList() {
        // sortKey is null only before the first load or tap; then the rows are redrawn without any
        // sorting.
        if (sortKey == null) {
            headerAdapter.notifyDataSetChanged();
            return;
        }
        updateSortHeaders();
        // Collections.sort is stable, so rows with equal values keep their previous relative
        // order.
        Collections.sort(statsList, new BuffStatsComparator(sortKey, sortOrder));
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadOverview();
    }
}
