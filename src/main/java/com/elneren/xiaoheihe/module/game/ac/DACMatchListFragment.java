/*
 * Shows a paged list of one player's matches, fetched from one of four endpoints chosen by the
 * fragment arguments. onViewInflated reads the arguments, wraps a match-preview adapter over the
 * matches list in a HeroHeaderAdapter and starts the first load. Pull-to-refresh and load-more
 * then change offset and call loadMatches again. Each response lands in appendMatches, which
 * replaces or extends the shared matches list depending on offset. When a chess id is set and the
 * response carries chess info, a hero header is added once above the list.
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
import com.elneren.xiaoheihe.bean.game.ac.DACCalendarMatchesObj;
import com.elneren.xiaoheihe.bean.game.ac.DACHeroObj;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DACMatchListFragment extends BaseFragment2 {
    private static final String ARG_PLAYER_ID = "player_id";
    private static final String ARG_DAYTIME = "daytime";
    private static final String ARG_BUFF_KEY = "buff_key";
    private static final String ARG_CHESS_ID = "chess_id";
    private static final String ARG_SEASON = "season";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private String playerId;
    private String daytime;
    private String buffKey;
    private String chessId;
    private String season;

    /**
     * Index of the first match to request. It is reset to 0 on refresh and raised by the page size
     * of 30 on load-more, so after two load-mores it is 60 and the request covers matches 60 to
     * 89.
     */
    private int offset;

    private RVHeaderFooterAdapter adapter;

    /**
     * Backing list handed to the inner adapter in onViewInflated. It is changed in place and never
     * reassigned, so the adapter keeps seeing new items after notifyDataSetChanged.
     */
    private List<DACMatchObj> matches = new ArrayList<>();

    /**
     * Puts all five values into the arguments bundle. loadMatches later tests them with
     * StringUtils.isEmpty to pick the endpoint.
     */
    public static DACMatchListFragment newInstance(String player_id, String daytime, String buff_key, String chess_id, String season) {
        DACMatchListFragment fragment = new DACMatchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PLAYER_ID, player_id);
        bundle.putString(ARG_DAYTIME, daytime);
        bundle.putString(ARG_BUFF_KEY, buff_key);
        bundle.putString(ARG_CHESS_ID, chess_id);
        bundle.putString(ARG_SEASON, season);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A first page (offset 0) replaces the list so a refresh does not duplicate rows, while later
     * pages append. A null page leaves the list untouched but still switches to the content view.
     */
    private void appendMatches(List<DACMatchObj> more_matches) {
        showContent();
        if (more_matches != null) {
            if (offset == 0) {
                matches.clear();
            }
            matches.addAll(more_matches);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadCalendarMatches() {
        // Requests 30 calendar matches for the player on daytime, starting at offset, on the io
        // scheduler and delivers results on the main thread. The subscription is registered
        // through addDisposable.
        addDisposable(ApiClient.getApi().getDacCalendarMatches(playerId, daytime, offset, 30, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACCalendarMatchesObj>>() {
                    @Override
                    public void onNext(Result<DACCalendarMatchesObj> result) {
                        // Results arriving after the fragment stops being active are dropped
                        // before any view is touched.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // A missing result body becomes null, so appendMatches keeps the current
                        // list.
                        List<DACMatchObj> more_matches = (result.getResult() != null) ? result.getResult().getCalendar() : null;
                        appendMatches(more_matches);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both indicators are stopped because this load may have been started by
                        // either refresh or load-more.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // Shows the error view; onRetry later reloads with the current offset.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Takes the filters as parameters so that loadMatches decides which one applies, and
     * loadMatches passes at most one of them non-null. Paging works as in the calendar load: 30
     * per page, starting from offset.
     */
    private void loadPlayerMatches(String include_buff_id, String include_chess_id) {
        // filter by buff first, then by chess, otherwise load all of the player's matches
        addDisposable((!StringUtils.isEmpty(include_buff_id)
                ? ApiClient.getApi().getDacBuffMatch(include_buff_id, playerId, offset, 30, season)
                : !StringUtils.isEmpty(include_chess_id)
                ? ApiClient.getApi().getDacPlayerChessMatch(include_chess_id, playerId, offset, 30, season)
                : ApiClient.getApi().getDacPlayerMatches(playerId, offset, 30, season))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        List<DACMatchObj> more_matches = (result.getResult() != null) ? result.getResult().getMatches() : null;
                        DACHeroObj chess_info = (result.getResult() != null) ? result.getResult().getChess_info() : null;
                        // when filtering by chess, show its info once as a header
                        if (!StringUtils.isEmpty(chessId) && chess_info != null) {
                            // hasHeader keeps a second hero header from being added on each later
                            // page or refresh, since every response can carry the chess info
                            // again.
                            if (!adapter.hasHeader(R.layout.item_dac_hero_header, chess_info)) {
                                View view = layoutInflater.inflate(R.layout.item_dac_hero_header, mRecyclerView, false);
                                // Inserted at index 0, ahead of the match-preview header added in
                                // onViewInflated.
                                adapter.insertHeaderView(R.layout.item_dac_hero_header, view, chess_info, 0);
                            }
                        }
                        appendMatches(more_matches);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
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
     * Only one source is used, in this priority: daytime, then buff key, then chess id, then all
     * matches. For example, with both daytime and chessId set, the calendar endpoint is called and
     * the chess filter is ignored.
     */
    private void loadMatches() {
        if (!StringUtils.isEmpty(daytime)) {
            loadCalendarMatches();
        } else if (!StringUtils.isEmpty(buffKey)) {
            loadPlayerMatches(buffKey, null);
        } else if (!StringUtils.isEmpty(chessId)) {
            loadPlayerMatches(null, chessId);
        } else {
            loadPlayerMatches(null, null);
        }
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout has to be set before ButterKnife binds, since srl and rv come from
        // it.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        // Arguments are read before the loadMatches call at the end of this method, which depends
        // on them to choose the endpoint.
        if (getArguments() != null) {
            playerId = getArguments().getString(ARG_PLAYER_ID);
            daytime = getArguments().getString(ARG_DAYTIME);
            buffKey = getArguments().getString(ARG_BUFF_KEY);
            chessId = getArguments().getString(ARG_CHESS_ID);
            season = getArguments().getString(ARG_SEASON);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        BaseRecyclerAdapter adapter_ = new BaseRecyclerAdapter<DACMatchObj>(activity,
                matches, R.layout.item_dac_match_preview) {
            @Override
            public void convert(ViewHolder holder, DACMatchObj item) {
                AcCardHelper.bindMatchPreview(holder, item);
            }
        };
        // The RecyclerView and appendMatches use this wrapper, so header rows and match rows are
        // notified together.
        adapter = new HeroHeaderAdapter(this, adapter_);
        View match_details_header_view = layoutInflater.inflate(R.layout.item_dac_match_preview_header, mRecyclerView, false);
        // This preview header is added only here and stays across refreshes, because appendMatches
        // changes only the matches list.
        adapter.addHeaderView(R.layout.item_dac_match_preview_header, match_details_header_view);

        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                offset = 0;
                loadMatches();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Must stay equal to the 30 used in the requests, or pages would overlap or skip
                // matches.
                offset += 30;
                loadMatches();
            }
        });

        showLoadingView();
        loadMatches();
    }

    @Override
    protected void onRetry() {
        // Retry reloads from the current offset after showing the loading view.
        showLoadingView();
        loadMatches();
    }
}
