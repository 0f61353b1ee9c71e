/*
 * Shows one sorted, paged list of games. onViewInflated reads the sort type from the arguments and
 * wires pull-to-refresh and load-more, which set offset and call loadGames. loadGames merges the
 * sort key with the host's filter params and requests a page of 30, and refreshList appends the
 * results to the games list that the adapter displays. The host is found in onAttach; it supplies
 * filters and the game type and is told of each loaded page. A filter-update broadcast scrolls to
 * the top and triggers a fresh refresh, and onDestroyView releases the tracker and the receiver.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment：按排序方式加载的游戏列表
 */
public class GameSortedListFragment extends BaseFragment2 {
    private static final String SORT_TYPE_KEY = "sort_type";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    private KeyDescObj sortType;
    /**
     * Position of the first game requested; 0 means a fresh load that replaces the list, and each
     * load-more adds 30.
     */
    private int offset;
    /**
     * Handed to the adapter and released in onDestroyView.
     */
    private SimpleDownloadController tracker = new SimpleDownloadController();
    private GameListObj gameListObj;
    /**
     * List handed to the adapter; refreshList mutates it and then calls notifyDataSetChanged.
     */
    private List<GameObj> games = new ArrayList<>();
    private GameListAdapter adapter;
    private String platform;
    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private GameListCallback listener;
    private FilterUpdateReceiver filterReceiver;

    private void loadGames() {
        Map<String, String> params = new HashMap<>(16);
        if (sortType != null && !StringUtils.isEmpty(sortType.getKey())) {
            params.put(SORT_TYPE_KEY, sortType.getKey());
        }
        Map<String, String> filter = listener.getFilterParams();
        if (listener != null && filter != null) {
            // The sort key goes in first, so a filter entry with the same key, such as sort_type,
            // overwrites it.
            for (Map.Entry<String, String> entry : filter.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // Requests 30 games starting at offset on an io thread and delivers the results on the
        // main thread; the subscription goes to addDisposable.
        addDisposable(ApiClient.getApi().getGameList(params, offset, 30).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<GameListObj>>() {
                    @Override
                    public void onNext(Result<GameListObj> o) {
                        // Results that arrive after the fragment stops being active are dropped,
                        // so no views are touched.
                        if (!isActive()) return;
                        super.onNext(o);
                        gameListObj = o.getResult();
//                     补充sort_type默认值
                        if (StringUtils.isEmpty(sortType.getKey())
                                && (gameListObj != null && gameListObj.getSort_types() != null && gameListObj.getSort_types().size() > 0))
                            sortType = gameListObj.getSort_types().get(0);
                        // The host is told about the page before the list is rebuilt.
                        if (listener != null)
                            listener.onGameListLoaded(gameListObj);
                        refreshList();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        // Both indicators are stopped with no delay, because the same observer
                        // serves refresh and load-more.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        // The error view is shown even when the failed request was a load-more.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void refreshList() {
        // Offset 0 clears the list first. On a load-more with offset 30 and 30 games already held,
        // startRank is 31 and the new page is ranked 31 to 60.
        if (offset == 0) {
            games.clear();
        }
        int startRank = games.size() + 1;
        if (gameListObj != null && gameListObj.getGames() != null) {
            for (GameObj g : gameListObj.getGames()) {
                g.setRank(startRank);
                g.setIs_use_new_style(gameListObj.getIs_use_new_style());
                games.add(g);
                startRank++;
            }
        }
        // The key point is replaced only when the server sends one, so an empty value keeps the
        // previous one.
        if (gameListObj != null && !StringUtils.isEmpty(gameListObj.getKey_point())) {
            adapter.setKeyPoint(gameListObj.getKey_point());
        }
        adapter.notifyDataSetChanged();
        // The empty state appears only when the merged list has no games, as on a refresh whose
        // first page is empty.
        if (games.isEmpty()) {
            showEmptyWithMessageRes(R.drawable.common_tag_common_45x45, R.string.have_no_game_temporarily);
        } else showContent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from getParentFragment() first, then from the context. If neither implements
        // GameListCallback, this throws.
        if (getParentFragment() instanceof GameListCallback) {
            listener = ((GameListCallback) getParentFragment());
        } else if (context instanceof GameListCallback) {
            listener = (GameListCallback) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement GameListCallback");
        }
    }

    /**
     * 新建实例
     */
    public static GameSortedListFragment newInstance(@androidx.annotation.NonNull KeyDescObj sortType) {
        GameSortedListFragment fragment = new GameSortedListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SORT_TYPE_KEY, sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void resetAndRefresh() {
        // Does nothing while the fragment is inactive or hidden; autoRefresh fires the refresh
        // listener, which resets offset to 0 and reloads.
        if (!isActive() || !visibleToUser) return;
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Releases the tracker and unregisters the receiver before the base class tears down the
        // view.
        tracker.release();
        unregisterReceiverSafely(filterReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadGames();
    }

    @Override
    public void onViewInflated(View v) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, v);
        if (getArguments() != null) {
            sortType = (KeyDescObj) getArguments().getSerializable(SORT_TYPE_KEY);
            // A multi-choice sort type with no description of its own is replaced by its first
            // child option, so that option's key is used for requests and for the adapter.
            if (sortType != null && "1".equals(sortType.getMulti())
                    && StringUtils.isEmpty(sortType.getDesc()) && !StringUtils.isEmpty(sortType.getData())) {
                sortType = sortType.getData().get(0);
            }
        }
        platform = getPlatformType();
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh starts again from the first page.
                offset = 0;
                loadGames();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Load-more advances by the same page size of 30 that loadGames requests.
                offset += 30;
                loadGames();
            }
        });
        mRefreshLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(activity, 6), 0, 0);
        // The adapter receives the sort key at this point; the default that onNext may fill in
        // later reassigns sortType but not this argument.
        adapter = new GameListAdapter(activity, games, tracker, sortType != null ? sortType.getKey() : null);
        mRecyclerView.setAdapter(adapter);
        // 注册接收筛选更新的广播
        filterReceiver = new FilterUpdateReceiver();
        // The same receiver object is unregistered in onDestroyView.
        registerReceiverSafely(filterReceiver, "com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED");
        if (needsLoad) showLoadingView();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadGames();
    }

    private String getPlatformType() {
        // Example: a game type of "MOBILE" matches case-insensitively and returns mobile; null or
        // any other value falls through to game.
        if (listener != null && PLATFORM_MOBILE.equalsIgnoreCase(listener.getGameType())) {
            return PLATFORM_MOBILE;
        }
        if (listener != null && PLATFORM_SCRIPT.equalsIgnoreCase(listener.getGameType())) {
            return PLATFORM_SCRIPT;
        }
        return PLATFORM_GAME;
    }

    /**
     * 筛选更新广播接收器
     */
    private class FilterUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the filter-update action triggers a reload, and resetAndRefresh itself skips
            // hidden or inactive fragments.
            if ("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED".equals(intent.getAction())) {
                // 接收到筛选条件更新广播，重新加载游戏数据
                resetAndRefresh();
            }
        }
    }

    private static final String PLATFORM_MOBILE = "mobile";
    private static final String PLATFORM_SCRIPT = "script";
    private static final String PLATFORM_GAME = "game";

    /**
     * Implemented by the parent fragment or the host activity. getFilterParams may return null,
     * and then only the sort key is sent.
     */
    public interface GameListCallback {
        /** A host without a platform of its own lists games of every platform. */
        default String getGameType() {
            return null;
        }

        Map<String, String> getFilterParams();

        void onGameListLoaded(GameListObj gameListObj);
    }
}
