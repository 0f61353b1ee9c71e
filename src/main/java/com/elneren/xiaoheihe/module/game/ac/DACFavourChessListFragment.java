/*
 * Shows one player's per-piece statistics for a season in a pull-to-refresh list whose header
 * columns sort the rows. The list is fetched with getDacFavourChess(playerId, season), copied into
 * statsList, then sorted and redrawn by sortAndRefresh. The sortKey and sortOrder fields are
 * shared by three parts: the header click handler, which sets them; updateSortHeaders, which marks
 * the active column; and the row binder, which highlights the matching cell. Each successful load
 * resets the sort to match count, descending, before the rows are drawn.
 */
package com.elneren.xiaoheihe.module.game.ac;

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

public class DACFavourChessListFragment extends BaseFragment2 implements View.OnClickListener {
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_SEASON = "season";
    /**
     * These four strings serve only as sort keys: they are stored in sortKey and matched by
     * onClick, updateSortHeaders, the row binder and SortComparator. They are never put into the
     * Bundle.
     */
    private static final String KEY_MATCH_COUNT = "match_count";
    private static final String KEY_PICK_RATE = "pick_rate";
    private static final String KEY_WIN_RATE = "win_rate";
    private static final String KEY_RANK = "rank";
    private RVHeaderFooterAdapter adapter;
    private String playerId;
    private String season;
    /**
     * The data adapter holds this same list instance, so it is changed in place (clear, addAll,
     * sort) rather than replaced.
     */
    private List<DACChessStatsObj> statsList = new ArrayList<>();

    /**
     * Null until the first successful load; while null, sortAndRefresh only redraws.
     */
    private String sortKey;
    /**
     * The comparator result is multiplied by this value: -1 means descending and 1 means
     * ascending.
     */
    private int sortOrder = -1;

    /**
     * Sort buttons from the list header, kept so updateSortHeaders can change their text and
     * colour later.
     */
    private TextView matchCountView;
    private TextView pickRateView;
    private TextView winRateView;
    private TextView rankView;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Both arguments go into the Bundle and are read back in onViewInflated; either may be null.
     */
    public static DACFavourChessListFragment newInstance(String playerId, String season) {
        DACFavourChessListFragment fragment = new DACFavourChessListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PLAYER_ID, playerId);
        args.putString(KEY_SEASON, season);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        this.setContentLayout(R.layout.layout_sample_refresh_rv);
        // The views must be bound before mRecyclerView and mRefreshLayout are used below.
        this.unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            playerId = getArguments().getString(KEY_PLAYER_ID);
            season = getArguments().getString(KEY_SEASON);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Binds one row: AcCardHelper fills the cells, then the colours are adjusted to match the
        // current sort.
        BaseRecyclerAdapter dataAdapter = new BaseRecyclerAdapter<DACChessStatsObj>(
                activity, statsList, R.layout.item_dac_favour_chess_preview) {
            @Override
            public void convert(ViewHolder holder, DACChessStatsObj obj) {
                AcCardHelper.bindChessStats(holder, obj, playerId, season);

                // All four cells are first reset to the secondary colour because rows are
                // recycled. Without the reset, a highlight from an earlier sort would stay on a
                // reused row.
                holder.setTextColor(R.id.tv_count, activity.getResources().getColor(R.color.text_secondary_color));
                holder.setTextColor(R.id.cell2, activity.getResources().getColor(R.color.text_secondary_color));
                holder.setTextColor(R.id.cell3, activity.getResources().getColor(R.color.text_secondary_color));
                holder.setTextColor(R.id.cell4, activity.getResources().getColor(R.color.text_secondary_color));
                // Only the cell for the active sortKey gets the primary colour; with no sortKey,
                // every cell stays secondary.
                if (KEY_MATCH_COUNT.equals(sortKey)) {
                    holder.setTextColor(R.id.tv_count, activity.getResources().getColor(R.color.text_primary_color));
                } else if (KEY_PICK_RATE.equals(sortKey)) {
                    holder.setTextColor(R.id.cell2, activity.getResources().getColor(R.color.text_primary_color));
                } else if (KEY_WIN_RATE.equals(sortKey)) {
                    holder.setTextColor(R.id.cell3, activity.getResources().getColor(R.color.text_primary_color));
                } else if (KEY_RANK.equals(sortKey)) {
                    holder.setTextColor(R.id.cell4, activity.getResources().getColor(R.color.text_primary_color));
                }
            }
        };
        // Wrapped so the header row can be placed above the data rows.
        adapter = new RVHeaderFooterAdapter(dataAdapter);

        // The header is inflated with the RecyclerView as parent but not attached, so it gets that
        // parent's layout params and the adapter places it.
        View headerView = layoutInflater.inflate(
                R.layout.item_dac_favour_chess_preview_header, mRecyclerView, false);

        matchCountView = headerView.findViewById(R.id.tv_sort_match_count);
        pickRateView = headerView.findViewById(R.id.tv_sort_pick_rate);
        winRateView = headerView.findViewById(R.id.tv_sort_win_rate);
        rankView = headerView.findViewById(R.id.tv_sort_rank);

        ViewUtils.setFont(matchCountView, 0);
        ViewUtils.setFont(pickRateView, 0);
        ViewUtils.setFont(winRateView, 0);
        ViewUtils.setFont(rankView, 0);

        // All four buttons go to onClick, which tells them apart by view id.
        matchCountView.setOnClickListener(this);
        pickRateView.setOnClickListener(this);
        winRateView.setOnClickListener(this);
        rankView.setOnClickListener(this);

        adapter.addHeaderView(R.layout.item_dac_favour_chess_preview_header, headerView);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Only pull-to-refresh is used; the list is loaded in one piece.
        mRefreshLayout.setEnableLoadMore(false);

        // The loading view is shown before the first request; a later pull-to-refresh reloads
        // without it.
        showLoadingView();
        loadData();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadData();
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread. The
     * subscription is handed to addDisposable.
     */
    private void loadData() {
        addDisposable(ApiClient.getApi().getDacFavourChess(playerId, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        // Each callback returns early when isActive() is false, so no view or list
                        // is touched in that state.
                        if (!isActive()) return;
                        super.onNext(result);
                        // A missing result body becomes null, and onDataLoaded then keeps the rows
                        // it already has.
                        List<DACChessStatsObj> favourChess = result.getResult() != null
                                ? result.getResult().getFavour_chess()
                                : null;
                        onDataLoaded(favourChess);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        super.onComplete();
                        // Ends the refresh animation with no delay, both after a pull and after
                        // the first load.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        // The error view replaces the list; onRetry shows the loading view again
                        // and repeats the request.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void onDataLoaded(List<DACChessStatsObj> favourChess) {
        showContent();
        // With a null list, the old rows stay but are still re-sorted and shown.
        if (favourChess != null) {
            statsList.clear();
            statsList.addAll(favourChess);
        }

        // Any reload drops the user's chosen column and direction and goes back to match count,
        // descending.
        sortKey = KEY_MATCH_COUNT;
        sortOrder = -1;
        sortAndRefresh();
    }

    @Override
    public void onClick(View v) {
        // Tapping the active column flips the direction; tapping another column selects it,
        // descending. For example, tapping win rate twice gives sortOrder -1 and then 1. Unknown
        // ids are ignored.
        switch (v.getId()) {
            case R.id.tv_sort_match_count:
                if (KEY_MATCH_COUNT.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_MATCH_COUNT;
                    sortOrder = -1;
                }
                sortAndRefresh();
                break;
            case R.id.tv_sort_pick_rate:
                if (KEY_PICK_RATE.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_PICK_RATE;
                    sortOrder = -1;
                }
                sortAndRefresh();
                break;
            case R.id.tv_sort_win_rate:
                if (KEY_WIN_RATE.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_WIN_RATE;
                    sortOrder = -1;
                }
                sortAndRefresh();
                break;
            case R.id.tv_sort_rank:
                if (KEY_RANK.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_RANK;
                    sortOrder = -1;
                }
                sortAndRefresh();
                break;
        }
    }

    private void updateSortHeaders() {
        // sortOrder 1 picks one suffix glyph and -1 picks the other; any other value leaves the
        // suffix empty.
        String arrow = "";
        if (sortOrder == 1) {
            arrow = "\uf106";
        } else if (sortOrder == -1) {
            arrow = "\uf107";
        }
        // All four headers are reset to plain text in the secondary colour first, so only the
        // active column keeps its suffix and primary colour.
        matchCountView.setText(getString(R.string.match_times));
        matchCountView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        pickRateView.setText(getString(R.string.pick_percentage));
        pickRateView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        winRateView.setText(getString(R.string.winrate));
        winRateView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        rankView.setText(getString(R.string.ranking_avg));
        rankView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));

        if (KEY_MATCH_COUNT.equals(sortKey)) {
            matchCountView.setText(getString(R.string.match_times) + arrow);
            matchCountView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_PICK_RATE.equals(sortKey)) {
            pickRateView.setText(getString(R.string.pick_percentage) + arrow);
            pickRateView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_WIN_RATE.equals(sortKey)) {
            winRateView.setText(getString(R.string.winrate) + arrow);
            winRateView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_RANK.equals(sortKey)) {
            rankView.setText(getString(R.string.ranking_avg) + arrow);
            rankView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        }
    }

    private void sortAndRefresh() {
        // Without a key there is nothing to sort by, and the headers are left as they are.
        if (sortKey == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        updateSortHeaders();
        // Collections.sort is stable, so rows with equal values keep their server order.
        Collections.sort(statsList, new SortComparator(sortKey, sortOrder));
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders rows by the numeric value of the field named by sortKey, scaled by order.
     */
    class SortComparator implements Comparator<DACChessStatsObj> {
        int order;
        String sortKey;

        public SortComparator(String sortKey) {
            this(sortKey, 1);
        }

        public SortComparator(String sortKey, int order) {
            this.sortKey = sortKey;
            this.order = order;
        }

        @Override
        public int compare(DACChessStatsObj a, DACChessStatsObj b) {
            // With order -1, match counts 3 and 7 compare as -1 × (3 vs 7) = 1, so the row with 7
            // comes first.
            if (KEY_MATCH_COUNT.equals(sortKey)) {
                return order * NumberUtils.toFloat(a.getMatch_count()).compareTo(NumberUtils.toFloat(b.getMatch_count()));
            } else if (KEY_PICK_RATE.equals(sortKey)) {
                return order * NumberUtils.toFloat(a.getPick_rate()).compareTo(NumberUtils.toFloat(b.getPick_rate()));
            } else if (KEY_WIN_RATE.equals(sortKey)) {
                return order * NumberUtils.toFloat(a.getWin_rate()).compareTo(NumberUtils.toFloat(b.getWin_rate()));
            } else if (KEY_RANK.equals(sortKey)) {
                return order * NumberUtils.toFloat(a.getAvg_rank()).compareTo(NumberUtils.toFloat(b.getAvg_rank()));
            }
            // An unrecognised key makes every pair equal, so the list order does not change.
            return 0;
        }
    }
}
