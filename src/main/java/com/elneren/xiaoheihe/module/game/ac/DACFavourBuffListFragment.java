/*
 * Lists one player's buff statistics for a season in a sortable table. onViewInflated reads the
 * player id and season from the arguments, builds a RecyclerView topped by a header of four
 * clickable column labels, and starts loadData. The favour-buff list in the response is copied
 * into statsList, which the row adapter reads directly. The sortKey and sortOrder fields drive
 * three things together: the comparator in sortAndRefresh, the label text and color in
 * updateSortHeaders, and which cell each row highlights. Each completed load resets the sort to
 * match count, descending; header taps change the column or flip the direction without reloading.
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
import com.elneren.xiaoheihe.bean.game.ac.DACBuffStatsObj;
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

public class DACFavourBuffListFragment extends BaseFragment2 implements View.OnClickListener{
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_SEASON = "season";

    private static final String KEY_MATCH_COUNT = "match_count";
    private static final String KEY_PICK_RATE = "pick_rate";
    private static final String KEY_WIN_RATE = "win_rate";
    private static final String KEY_RANK = "rank";

    /**
     * ButterKnife fills these in onViewInflated; they are null before that.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Wraps the row adapter so the sort header sits above the rows; notifyDataSetChanged is sent
     * to this wrapper.
     */
    private RVHeaderFooterAdapter adapter;
    /**
     * The row adapter is given this same list instance, so it is only cleared, refilled and sorted
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<DACBuffStatsObj> statsList = new ArrayList<>();

    private String playerId;
    private String season;

    /**
     * Holds one of the four KEY_ constants, or null until the first data arrives or a header is
     * tapped.
     */
    private String sortKey;
    // 1 = ascending, -1 = descending
    private int sortOrder = -1;

    /**
     * Header labels; updateSortHeaders rewrites their text and color on every sort.
     */
    private TextView matchCountView;
    private TextView pickRateView;
    private TextView winRateView;
    private TextView rankView;

    /**
     * The arguments go into a Bundle rather than fields so they survive the system recreating the
     * fragment.
     */
    public static DACFavourBuffListFragment newInstance(String playerId, String season) {
        DACFavourBuffListFragment f = new DACFavourBuffListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PLAYER_ID, playerId);
        args.putString(KEY_SEASON, season);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewInflated(View v) {
        // The content layout is set before binding, because the views ButterKnife looks up come
        // from it.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, v);
        // Without arguments, playerId and season stay null and are passed to the request as null.
        if (getArguments() != null) {
            playerId = getArguments().getString(KEY_PLAYER_ID);
            season = getArguments().getString(KEY_SEASON);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter<DACBuffStatsObj> adapter0 = new BaseRecyclerAdapter<DACBuffStatsObj>(activity, statsList, R.layout.item_dac_favour_buff_preview) {
            @Override
            public void convert(ViewHolder holder, DACBuffStatsObj item) {
                AcCardHelper.bindFavourBuffItem(holder, item, playerId, season);
                holder.setTextColor(R.id.cell1, activity.getResources().getColor(R.color.text_secondary_color));
                holder.setTextColor(R.id.cell2, activity.getResources().getColor(R.color.text_secondary_color));
                holder.setTextColor(R.id.cell3, activity.getResources().getColor(R.color.text_secondary_color));
                holder.setTextColor(R.id.cell4, activity.getResources().getColor(R.color.text_secondary_color));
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
        adapter = new RVHeaderFooterAdapter(adapter0);
        // Inflated against the RecyclerView for its layout parameters but not attached, because
        // the wrapper adapter places it as a header.
        View header = layoutInflater.inflate(R.layout.item_dac_favour_buff_preview_header, mRecyclerView, false);
        matchCountView = (TextView) header.findViewById(R.id.tv_sort_match_count);
        pickRateView = (TextView) header.findViewById(R.id.tv_sort_pick_rate);
        winRateView = (TextView) header.findViewById(R.id.tv_sort_win_rate);
        rankView = (TextView) header.findViewById(R.id.tv_sort_rank);
        ViewUtils.setFont(matchCountView, 0);
        ViewUtils.setFont(pickRateView, 0);
        ViewUtils.setFont(winRateView, 0);
        ViewUtils.setFont(rankView, 0);
        matchCountView.setOnClickListener(this);
        pickRateView.setOnClickListener(this);
        winRateView.setOnClickListener(this);
        rankView.setOnClickListener(this);
        adapter.addHeaderView(R.layout.item_dac_favour_buff_preview_header, header);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads through the same path as the first load, so a refresh also
        // resets the sort to match count, descending.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Only pull-down refresh applies, since loadData fetches the whole list in one request
        // with no paging.
        mRefreshLayout.setEnableLoadMore(false);
        showLoadingView();
        loadData();
    }

    /**
     * Tapping the active column flips sortOrder between -1 and 1; tapping another column switches
     * to it and starts descending. For example, from a match-count sort, two taps on win rate give
     * win rate descending, then win rate ascending.
     */
    @Override
    public void onClick(View v) {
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
            case R.id.tv_sort_rank:
                if (KEY_RANK.equals(sortKey)) {
                    sortOrder = -sortOrder;
                } else {
                    sortKey = KEY_RANK;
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
            default:
                break;
        }
    }

    /**
     * Requests the overview for playerId and season on the IO scheduler and handles it on the main
     * thread; the subscription is registered with addDisposable so the fragment can dispose of it.
     */
    private void loadData() {
        addDisposable(ApiClient.getApi().getDacFavourBuff(playerId, season).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        // A response can arrive after the fragment is no longer active; each
                        // callback then returns early so no view is touched.
                        if (!isActive()) return;
                        super.onNext(result);
                        // A null result keeps the previous statsList, but showData still runs and
                        // resets the sort.
                        List<DACBuffStatsObj> list = null;
                        if (result.getResult() != null) {
                            list = result.getResult().getFavour_buff();
                        }
                        showData(list);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        super.onComplete();
                        // The refresh and load-more indicators are stopped with no delay when the
                        // stream ends, whether the first load or a pull started it.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        // On error the error view replaces the list; onRetry then starts over with
                        // the loading view.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadData();
    }

    /**
     * Shows the content view, replaces the list's contents only when a list was received, and
     * applies the default sort of match count, descending, before redrawing.
     */
    private void showData(List<DACBuffStatsObj> list) {
        showContent();
        if (list != null) {
            statsList.clear();
            statsList.addAll(list);
        }
        sortKey = KEY_MATCH_COUNT;
        sortOrder = -1;
        sortAndRefresh();
    }

    /**
     * Orders buff stats by the column named in sortKey: it converts each field with
     * NumberUtils.toFloat and multiplies the comparison by sortOrder. With match counts 5 and 12
     * and sortOrder -1, comparing 5 to 12 gives -1, and -1 times -1 gives 1, so 12 sorts first. An
     * unrecognized or null key returns 0 for every pair, so Collections.sort, being stable, leaves
     * the order unchanged.
     */
    class BuffStatsComparator implements Comparator<DACBuffStatsObj> {
        /**
         * These shadow the fragment's fields of the same names; compare uses the values passed at
         * construction, not later changes.
         */
        String sortKey;
        int sortOrder;

        /**
         * The single-argument form sorts ascending.
         */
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
                return sortOrder * NumberUtils.toFloat(lhs.getMatch_count()).compareTo(NumberUtils.toFloat(rhs.getMatch_count()));
            } else if (KEY_PICK_RATE.equals(sortKey)) {
                return sortOrder * NumberUtils.toFloat(lhs.getPick_rate()).compareTo(NumberUtils.toFloat(rhs.getPick_rate()));
            } else if (KEY_WIN_RATE.equals(sortKey)) {
                return sortOrder * NumberUtils.toFloat(lhs.getWin_rate()).compareTo(NumberUtils.toFloat(rhs.getWin_rate()));
            } else if (KEY_RANK.equals(sortKey)) {
                return sortOrder * NumberUtils.toFloat(lhs.getAvg_rank()).compareTo(NumberUtils.toFloat(rhs.getAvg_rank()));
            }
            return 0;
        }
    }

    /**
     * With no sort column chosen, the list is only redrawn. Otherwise the header labels are
     * updated, the list is sorted in place and the adapter is notified, so rows and highlights
     * redraw together.
     */
    private void sortAndRefresh() {
        if (sortKey == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        updateSortHeaders();
        Collections.sort(statsList, new BuffStatsComparator(sortKey, sortOrder));
        adapter.notifyDataSetChanged();
    }

    /**
     * All four labels are first reset to plain text in the secondary color; then only the active
     * column gets a direction glyph appended and the primary color.
     */
    private void updateSortHeaders() {
        // Stays empty when sortOrder is neither 1 nor -1, so the active label then shows no glyph.
        String sortArrow = "";
        if (sortOrder == 1) {
            sortArrow = "\uf106";
        } else if (sortOrder == -1) {
            sortArrow = "\uf107";
        }
        matchCountView.setText(getString(R.string.match_times));
        matchCountView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        pickRateView.setText(getString(R.string.pick_percentage));
        pickRateView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        winRateView.setText(getString(R.string.winrate));
        winRateView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        rankView.setText(getString(R.string.ranking_avg));
        rankView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));

        if (KEY_MATCH_COUNT.equals(sortKey)) {
            matchCountView.setText(getString(R.string.match_times) + sortArrow);
            matchCountView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_PICK_RATE.equals(sortKey)) {
            pickRateView.setText(getString(R.string.pick_percentage) + sortArrow);
            pickRateView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_WIN_RATE.equals(sortKey)) {
            winRateView.setText(getString(R.string.winrate) + sortArrow);
            winRateView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_RANK.equals(sortKey)) {
            rankView.setText(getString(R.string.ranking_avg) + sortArrow);
            rankView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        }
    }
}
