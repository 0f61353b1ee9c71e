/*
 * Shows a paged, pull-to-refresh list of match previews for one player, fetched 30 at a time from
 * the current offset. loadData picks the request from the fragment arguments: a non-empty daytime
 * uses the calendar endpoint; otherwise buffKey, then chessId, then neither selects one of three
 * player endpoints in loadOverview. Pull-to-refresh resets offset to 0, and load-more advances it
 * by 30. Each response goes through appendMatches, which replaces the shared matches list at
 * offset 0 and appends otherwise, then notifies the header/footer adapter that wraps it. When a
 * chessId is set, the hero info from the response is shown as an extra header above the match
 * preview header.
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
import com.elneren.xiaoheihe.bean.game.ac.DACCalendarMatchesObj;
import com.elneren.xiaoheihe.bean.game.ac.DACHeroObj;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 比赛列表页面，包括赛事日历，英雄页，玩家英雄页等
 */
public class ACOMatchListFragment extends BaseFragment2 {
    /**
     * Bundle keys written by newInstance and read back in onViewInflated, so both sides must use
     * these same constants.
     */
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_DAYTIME = "daytime";
    private static final String KEY_BUFF_KEY = "buff_key";
    private static final String KEY_CHESS_ID = "chess_id";
    private static final String KEY_SEASON = "season";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Filter arguments, read once in onViewInflated; a key missing from the bundle leaves the
     * field null.
     */
    private String playerId;
    private String daytime;
    private String buffKey;
    private String chessId;
    private String season;

    /**
     * Index of the first match in the page being requested: 0 means the first page or a refresh,
     * and it grows in steps of 30 to match the page size sent to the API.
     */
    private int offset;

    private RVHeaderFooterAdapter adapter;
    /**
     * Handed to the BaseRecyclerAdapter in onViewInflated; appendMatches changes it in place and
     * then notifies the adapter.
     */
    private List<DACMatchObj> matches = new ArrayList<>();

    /**
     * The parameters shadow the fields of the same name: buffKey wins over chessId, and with both
     * empty the plain player-matches endpoint is used, so loadData passes at most one of them.
     */
    private void loadOverview(String buffKey, String chessId) {
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // views may be touched; addDisposable hands the subscription to the base fragment.
        addDisposable((!StringUtils.isEmpty(buffKey)
                ? ApiClient.getApi().getAcoPlayerBuffMatch(buffKey, playerId, offset, 30, season)
                : !StringUtils.isEmpty(chessId)
                ? ApiClient.getApi().getAcoPlayerChessMatch(chessId, playerId, offset, 30, season)
                : ApiClient.getApi().getAcoPlayerMatches(playerId, offset, 30, season))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        // A response can arrive after the fragment is no longer active, so each
                        // callback returns early rather than touching views.
                        if (!ACOMatchListFragment.this.isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // A null result turns into a null list, which appendMatches treats as
                        // nothing to add while still switching to the content view.
                        List<DACMatchObj> newMatches = result.getResult() != null ? result.getResult().getMatches() : null;
                        DACHeroObj heroObj = result.getResult() != null ? result.getResult().getChess_info() : null;
                        //如果是某个英雄的详情，在列表上方展示英雄的图片等信息
                        if (!StringUtils.isEmpty(ACOMatchListFragment.this.chessId) && heroObj != null && !adapter.hasHeader(R.layout.item_aco_hero_header, heroObj)) {
                            // Inserted at index 0 so it sits above the match preview header. The
                            // hasHeader check keeps later pages and refreshes from adding it
                            // a second time.
                            View headerView = layoutInflater.inflate(R.layout.item_aco_hero_header, mRecyclerView, false);
                            adapter.insertHeaderView(R.layout.item_aco_hero_header, headerView, heroObj, 0);
                        }
                        appendMatches(newMatches);
                    }

                    @Override
                    public void onComplete() {
                        if (!ACOMatchListFragment.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both finish calls are made because the same loader serves refresh and
                        // load-more, and the callback does not know which gesture started it; 0
                        // means no delay.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!ACOMatchListFragment.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        // offset is not rolled back here, so a retry from the error view asks for
                        // the same page again.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Same flow as loadOverview, but for the calendar endpoint filtered by daytime; the matches
     * come from getCalendar, and no hero header is added.
     */
    private void loadCalendar() {
        addDisposable(ApiClient.getApi().getACOCalendarMatches(playerId, daytime, offset, 30, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACCalendarMatchesObj>>() {
                    @Override
                    public void onNext(Result<DACCalendarMatchesObj> result) {
                        if (!ACOMatchListFragment.this.isActive()) {
                            return;
                        }
                        super.onNext(result);
                        List<DACMatchObj> newMatches = result.getResult() != null ? result.getResult().getCalendar() : null;
                        appendMatches(newMatches);
                    }

                    @Override
                    public void onComplete() {
                        if (!ACOMatchListFragment.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!ACOMatchListFragment.this.isActive()) {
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
     * Precedence is daytime, then buffKey, then chessId, then none; for example, with both daytime
     * and chessId set, only the calendar is loaded and chessId is ignored.
     */
    private void loadData() {
        if (!StringUtils.isEmpty(daytime)) {
            loadCalendar();
        } else if (!StringUtils.isEmpty(buffKey)) {
            loadOverview(buffKey, null);
        } else if (!StringUtils.isEmpty(chessId)) {
            loadOverview(null, chessId);
        } else {
            loadOverview(null, null);
        }
    }

    /**
     * Stores all five filters in the arguments so they survive fragment recreation; any of them
     * may be null.
     */
    public static ACOMatchListFragment newInstance(String playerId, String dayTime, String buffKey, String chessId, String season) {
        ACOMatchListFragment fragment = new ACOMatchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PLAYER_ID, playerId);
        bundle.putString(KEY_DAYTIME, dayTime);
        bundle.putString(KEY_BUFF_KEY, buffKey);
        bundle.putString(KEY_CHESS_ID, chessId);
        bundle.putString(KEY_SEASON, season);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * showContent runs even for a null list, so the loading or error view is replaced either way.
     * At offset 0 the old rows are cleared first, so a refresh replaces the list; at offset 30 the
     * new page is added after the first 30 rows. A non-null empty list at offset 0 leaves the list
     * empty.
     */
    private void appendMatches(List<DACMatchObj> list) {
        showContent();
        if (list != null) {
            if (offset == 0) {
                matches.clear();
            }
            matches.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout must be set before ButterKnife binds, because binding looks up the
        // srl and rv views inside it.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        // Arguments are read before the first loadData below, which depends on them to pick the
        // endpoint.
        if (getArguments() != null) {
            playerId = getArguments().getString(KEY_PLAYER_ID);
            daytime = getArguments().getString(KEY_DAYTIME);
            buffKey = getArguments().getString(KEY_BUFF_KEY);
            chessId = getArguments().getString(KEY_CHESS_ID);
            season = getArguments().getString(KEY_SEASON);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter<DACMatchObj> baseAdapter = new BaseRecyclerAdapter<DACMatchObj>(activity, matches, R.layout.item_aco_match_preview) {
            @Override
            public void convert(ViewHolder holder, DACMatchObj obj) {
                AcoPlayerBinder.bindMatchPreview(holder, obj);
            }
        };
        // The wrapper keeps the headers apart from the match rows and binds the hero header that
        // loadOverview may insert at index 0 later.
        adapter = new HeroHeaderAdapter(this, baseAdapter);
        View headerView = layoutInflater.inflate(R.layout.item_aco_match_preview_header, mRecyclerView, false);

        adapter.addHeaderView(R.layout.item_aco_match_preview_header, headerView);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes appendMatches clear the old rows before adding the new
                // first page.
                offset = 0;
                loadData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances by the page size: 0, then 30, then 60, so each load-more requests the
                // next 30 matches.
                offset += 30;
                loadData();
            }
        });

        // The loading view stays until appendMatches calls showContent or onError shows the error
        // view.
        showLoadingView();
        loadData();
    }

    @Override
    protected void onRetry() {
        // Reloads with the current offset and filters after the error view's retry.
        showLoadingView();
        loadData();
    }
}
