/*
 * Shows a player's most-used chess pieces for one season in a pull-to-refresh list whose header
 * row sorts the rows. newInstance packs the player id and season into arguments. onViewInflated
 * reads them, builds the list and its header, then calls loadFavourChess, which fetches on an IO
 * thread and hands the result to setChessStats on the main thread. Every load and every header tap
 * ends in sortAndNotify, which sorts the shared chessStats list in place with SortComparator,
 * restyles the headers and redraws. sortKey and sortOrder are read by the header click handler,
 * the row binder and the comparator, which keeps the highlighted column and the row order in step.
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
import com.elneren.xiaoheihe.bean.game.ac.DACChessStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 常用棋子统计列表，点击表头切换排序字段与顺序
 */
public class ACOFavourChessListFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onViewInflated; a key that does not
     * match comes back as null.
     */
    private static final String ARG_PLAYER_ID = "player_id";

    private static final String ARG_SEASON = "season";

    /**
     * Sort key values; they only pick a branch in the row binder, updateSortHeaders and
     * SortComparator, and are never sent to the server.
     */
    private static final String SORT_MATCH_COUNT = "match_count";

    private static final String SORT_PICK_RATE = "pick_rate";

    private static final String SORT_WIN_RATE = "win_rate";

    private static final String SORT_RANK = "rank";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    // 排序表头
    private TextView matchCountView;

    private TextView pickRateView;

    private TextView winRateView;

    private TextView rankView;

    /**
     * Wraps the row adapter so the sort header can sit above the chess rows.
     */
    private RVHeaderFooterAdapter adapter;

    private String playerId;
    private String season;


    /**
     * Backing list shared with the row adapter: it is cleared, refilled and sorted in place, and
     * must not be reassigned, or the adapter would keep drawing the old list.
     */
    private List<DACChessStatsObj> chessStats = new ArrayList<>();

    /**
     * Stays null until the first response reaches setChessStats.
     */
    private String sortKey; //当前按何字段排序

    /**
     * Multiplied into each comparison result, so -1 reverses the natural ascending order.
     */
    private int sortOrder = -1; // 1 升序  -1 降序


    public ACOFavourChessListFragment() {
    }

    /**
     * Stores the player id and season as arguments, so they survive when the system re-creates the
     * fragment.
     */
    public static ACOFavourChessListFragment newInstance(String playerId, String season) {

        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, playerId);
        args.putString(ARG_SEASON, season);

        ACOFavourChessListFragment fragment = new ACOFavourChessListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRetry() {
        // The loading view goes back up before the reload, replacing the error view while the
        // request runs.
        showLoadingView();
        loadFavourChess();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        // The binding requires the srl and rv views, so the content layout is set first; a missing
        // view makes the binding throw.
        unbinder = ButterKnife.bind(ACOFavourChessListFragment.this, view);

        // Without arguments, playerId and season stay null and are passed to the request
        // unchanged.
        if (getArguments() != null) {
            playerId = getArguments().getString(ARG_PLAYER_ID);
            season = getArguments().getString(ARG_SEASON);
        }

        //初始化ui
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RVHeaderFooterAdapter(
                new BaseRecyclerAdapter<DACChessStatsObj>(activity, chessStats, R.layout.item_dac_favour_chess_preview) {
                    @Override
                    public void convert(ViewHolder holder, DACChessStatsObj item) {
                        AcoPlayerBinder.bindFavourChess(holder, item, playerId, season);

                        // Rows are recycled, so all four value cells are reset to the secondary
                        // colour before only the sorted column is switched to the primary colour;
                        // without the reset, an old highlight would linger on reused rows.
                        holder.setTextColor(R.id.tv_count, activity.getResources().getColor(R.color.text_secondary_color));
                        holder.setTextColor(R.id.cell2, activity.getResources().getColor(R.color.text_secondary_color));
                        holder.setTextColor(R.id.cell3, activity.getResources().getColor(R.color.text_secondary_color));
                        holder.setTextColor(R.id.cell4, activity.getResources().getColor(R.color.text_secondary_color));

                        if (SORT_MATCH_COUNT.equals(sortKey)) {
                            holder.setTextColor(R.id.tv_count, activity.getResources().getColor(R.color.text_primary_color));
                        } else if (SORT_PICK_RATE.equals(sortKey)) {
                            holder.setTextColor(R.id.cell2, activity.getResources().getColor(R.color.text_primary_color));
                        } else if (SORT_WIN_RATE.equals(sortKey)) {
                            holder.setTextColor(R.id.cell3, activity.getResources().getColor(R.color.text_primary_color));
                        } else if (SORT_RANK.equals(sortKey)) {
                            holder.setTextColor(R.id.cell4, activity.getResources().getColor(R.color.text_primary_color));
                        }
                    }
                });
        // The header is inflated against the RecyclerView for its layout params but not attached,
        // because the adapter adds it as a header item.
        View headerView = layoutInflater.inflate(R.layout.item_dac_favour_chess_preview_header, mRecyclerView, false);
        matchCountView = headerView.findViewById(R.id.tv_sort_match_count);
        pickRateView = headerView.findViewById(R.id.tv_sort_pick_rate);
        winRateView = headerView.findViewById(R.id.tv_sort_win_rate);
        rankView = headerView.findViewById(R.id.tv_sort_rank);
        ViewUtils.setFont(matchCountView, 0);
        ViewUtils.setFont(pickRateView, 0);
        ViewUtils.setFont(winRateView, 0);
        ViewUtils.setFont(rankView, 0);
        // All four header taps go to onClick, which picks the column by view id.
        matchCountView.setOnClickListener(this);
        pickRateView.setOnClickListener(this);
        winRateView.setOnClickListener(this);
        rankView.setOnClickListener(this);
        adapter.addHeaderView(R.layout.item_dac_favour_chess_preview_header, headerView);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadFavourChess();
            }
        });

        // Only pull-to-refresh is enabled; each load replaces the whole list in one response.
        mRefreshLayout.setEnableLoadMore(false);

        showLoadingView();
        loadFavourChess();
    }

    private void loadFavourChess() {
        addDisposable(ApiClient.getApi()
                .getDacFavourChess2(playerId, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        // Each callback returns at once when isActive() is false, so a late
                        // response never touches the views.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // A null result body gives null data, which setChessStats treats as a
                        // signal to keep the current rows.
                        List<DACChessStatsObj> data = result.getResult() != null ? result.getResult().getFavour_chess() : null;
                        setChessStats(data);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // The refresh indicator is stopped both here and in onError, so a
                        // pull-to-refresh ends whether the request succeeds or fails.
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
     * Rebuilds the four header labels from scratch: each gets its plain text and the secondary
     * colour, then only the active column gets the direction mark appended and the primary colour.
     * Resetting first matters, because the previously active column would otherwise keep its mark.
     */
    private void updateSortHeaders() {
        // The mark stays empty for any sortOrder other than 1 or -1.
        String mark = "";
        if (sortOrder == 1) mark = "\uf106";
        else if (sortOrder == -1) mark = "\uf107";

        matchCountView.setText(getString(R.string.match_times));
        matchCountView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        pickRateView.setText(getString(R.string.pick_percentage));
        pickRateView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        winRateView.setText(getString(R.string.winrate));
        winRateView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        rankView.setText(getString(R.string.ranking_avg));
        rankView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));

        if (SORT_MATCH_COUNT.equals(sortKey)) {
            matchCountView.setText(getString(R.string.match_times) + mark);
            matchCountView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_PICK_RATE.equals(sortKey)) {
            pickRateView.setText(getString(R.string.pick_percentage) + mark);
            pickRateView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_WIN_RATE.equals(sortKey)) {
            winRateView.setText(getString(R.string.winrate) + mark);
            winRateView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_RANK.equals(sortKey)) {
            rankView.setText(getString(R.string.ranking_avg) + mark);
            rankView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        }
    }

    /**
     * Content is shown even for null data, and a null list leaves the previous rows in place.
     * Every load resets the sort to match count descending, so a sort chosen by tapping is dropped
     * after a refresh.
     */
    private void setChessStats(List<DACChessStatsObj> data) {
        showContent();
        if (data != null) {
            chessStats.clear();
            chessStats.addAll(data);
        }
        //默认按场次降序排列
        sortKey = SORT_MATCH_COUNT;
        sortOrder = -1;
        sortAndNotify();
    }

    @Override
    public void onClick(View v) {
        // Tapping the active column flips its direction; tapping another column switches to it in
        // descending order. Example: tap win rate once for highest win rate first, tap it again
        // for lowest first, then tap rank for the highest average rank value first.
        switch (v.getId()) {
            case R.id.tv_sort_match_count:
                if (SORT_MATCH_COUNT.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = SORT_MATCH_COUNT;
                    sortOrder = -1;
                }
                sortAndNotify();
                break;
            case R.id.tv_sort_pick_rate:
                if (SORT_PICK_RATE.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = SORT_PICK_RATE;
                    sortOrder = -1;
                }
                sortAndNotify();
                break;
            case R.id.tv_sort_win_rate:
                if (SORT_WIN_RATE.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = SORT_WIN_RATE;
                    sortOrder = -1;
                }
                sortAndNotify();
                break;
            case R.id.tv_sort_rank:
                if (SORT_RANK.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = SORT_RANK;
                    sortOrder = -1;
                }
                sortAndNotify();
                break;
        }
    }

    /**
     * Headers are restyled before sorting, and the adapter is told the whole data set changed,
     * since an in-place sort can move any row.
     */
    private void sortAndNotify() {
        // With no sort key, the list is redrawn in its current order and the headers are left
        // untouched.
        if (sortKey == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        updateSortHeaders();
        // Collections.sort is stable, so rows with equal values keep their earlier relative order.
        Collections.sort(chessStats, new SortComparator(sortKey, sortOrder));
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares two chess rows by the float value of the chosen field, scaled by sortOrder; an
     * unknown key returns 0 and leaves the order as it was.
     */
    class SortComparator implements Comparator<DACChessStatsObj> {
        String sortKey;
        int sortOrder;

        public SortComparator(String sortKey) {
            this(sortKey, 1);
        }

        public SortComparator(String sortKey, int sortOrder) {
            this.sortKey = sortKey;
            this.sortOrder = sortOrder;
        }

        @Override
        public int compare(DACChessStatsObj o1, DACChessStatsObj o2) {
            if (SORT_MATCH_COUNT.equals(sortKey)) {
                // Example: match counts 12 and 30 compare as negative, and with sortOrder -1 the
                // result turns positive, so 30 sorts first.
                return sortOrder * NumberUtils.toFloat(o1.getMatch_count()).compareTo(NumberUtils.toFloat(o2.getMatch_count()));
            } else if (SORT_PICK_RATE.equals(sortKey)) {
                return sortOrder * NumberUtils.toFloat(o1.getPick_rate()).compareTo(NumberUtils.toFloat(o2.getPick_rate()));
            } else if (SORT_WIN_RATE.equals(sortKey)) {
                return sortOrder * NumberUtils.toFloat(o1.getWin_rate()).compareTo(NumberUtils.toFloat(o2.getWin_rate()));
            } else if (SORT_RANK.equals(sortKey)) {
                return sortOrder * NumberUtils.toFloat(o1.getAvg_rank()).compareTo(NumberUtils.toFloat(o2.getAvg_rank()));
            } else
                return 0;
        }


    }

}
