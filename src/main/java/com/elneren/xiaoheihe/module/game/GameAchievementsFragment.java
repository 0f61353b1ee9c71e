/*
 * Shows one user's achievements for a game as a paged, pull-to-refresh list below a header that
 * holds a game info card and filter tabs. onViewInflated builds the views and starts the first
 * request. requestAchieveData fetches 30 entries from pageOffset using sortType, and onDataLoaded
 * either replaces the list and rebinds the header (offset 0) or appends to it. Refresh, load more
 * and a tab selection all work by setting pageOffset and calling requestAchieveData again, so
 * pageOffset, sortType and filterIndex are shared state that is read both when a request starts
 * and when its reply lands.
 */
package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.AchieveObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GameAchievementsFragment extends BaseFragment2 {

    private static final String GAME_ID_KEY = "game_id";
    private static final String USER_ID_KEY = "user_id";

    private String gameId;
    private String userId;
    /**
     * Offset of the page being loaded, counted in entries: 0 for the first page, then raised by 30
     * for each load more, matching the page size sent with the request.
     */
    private int pageOffset;

    private ViewGroup gameInfoContainer;
    private ViewGroup titleContainer2;

    private RVHeaderFooterAdapter headerAdapter;
    private BaseRecyclerAdapter<AchieveObj> achieveAdapter;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Sort key sent with each request; a tab selection sets it from filterIndex, with tab 0 giving
     * "1", tab 1 giving "2" and tab 2 giving "3".
     */
    private String sortType = "1";
    /**
     * Selected tab index; besides choosing sortType, it restricts the third bindAchieveItem flag
     * to tab 0.
     */
    private int filterIndex = 0;

    /**
     * Backs achieveAdapter and is also read by convert to inspect neighbouring items; it is
     * cleared and refilled in place rather than replaced.
     */
    private List<AchieveObj> achieves = new ArrayList<>();

    public static GameAchievementsFragment newInstance(String gameId, String userId) {
        Bundle args = new Bundle();
        args.putString(GAME_ID_KEY, gameId);
        args.putString(USER_ID_KEY, userId);
        GameAchievementsFragment fragment = new GameAchievementsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            gameId = getArguments().getString(GAME_ID_KEY);
            userId = getArguments().getString(USER_ID_KEY);
        }

        // With clipping off, items can draw into the 4dp top and bottom padding as they scroll.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(activity, 4.0f), 0, DisplayUtils.dp2px(activity, 4.0f));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        achieveAdapter = new BaseRecyclerAdapter<AchieveObj>(activity, achieves, R.layout.item_single_achievement_x) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder holder, AchieveObj item) {
                // These neighbour positions can fall outside the list, so each get below is
                // guarded by a bounds check.
                // The single header view occupies adapter position 0, so item positions are one less.
                int position = holder.getAdapterPosition() - 1;
                int lastTop = position - 1;
                int nextBottom = position + 1;
                // Second flag: the item is last, or its getAchieved value and the next item's sum
                // to 1. Third: the same test against the previous item, applied only on tab 0.
                // Fourth: the item is first. Example: at position 0, lastTop is -1, so the fourth
                // flag is true and the third is false.
                AccountViewUtils.bindAchieveItem(((ViewGroup) holder.itemView), item, position == achieves.size() - 1 ||
                        nextBottom < achieves.size() && nextBottom >= 0 && achieves.get(nextBottom).getAchieved() + item.getAchieved() == 1,
                        lastTop >= 0 && lastTop < achieves.size() && achieves.get(lastTop).getAchieved() + item.getAchieved() == 1 && filterIndex == 0 ,
                        lastTop == -1);
            }
        };
        // The RecyclerView is given this wrapper rather than achieveAdapter, so data changes must
        // be notified on the wrapper.
        headerAdapter = new RVHeaderFooterAdapter(achieveAdapter);
        View headerView = layoutInflater.inflate(R.layout.item_game_achievements_header, mRecyclerView, false);

        gameInfoContainer = headerView.findViewById(R.id.vg_fragment_game_achievement_game_info);
        titleContainer2 = headerView.findViewById(R.id.vg_fragment_game_achievement_title);

        headerAdapter.addHeaderView(R.layout.item_game_achievements_header, headerView);
        mRecyclerView.setAdapter(headerAdapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageOffset = 0;
                requestAchieveData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Advances by one page size before the request, e.g. from 0 to 30 for the second
                // page.
                pageOffset += 30;
                requestAchieveData();
            }
        });

        showLoadingView();
        requestAchieveData();

    }

    private void requestAchieveData() {
        // Captures the offset this request was made for, so onNext can tell whether a later
        // refresh or load more has superseded it.
        final int requestOffset = pageOffset;
        addDisposable(ApiClient.getApi().getGamePlayerAchieveList(userId, gameId, pageOffset, 30, sortType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GamePlayStatObj>>() {
                    @Override
                    public void onNext(Result<GamePlayStatObj> result) {
                        // Once the fragment is no longer active, nothing runs, not even the base
                        // observer.
                        if (!GameAchievementsFragment.this.isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // A reply for an offset that is no longer current belongs to an older
                        // request and is ignored.
                        if (requestOffset != pageOffset) {
                            return;
                        }
                        onDataLoaded(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!GameAchievementsFragment.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both indicators are ended, whichever gesture started the request.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!GameAchievementsFragment.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        // Any failure, including one while loading a later page, replaces the
                        // content with the error view.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        requestAchieveData();
    }

    private void onDataLoaded(GamePlayStatObj obj) {
        showContent();
        // A null result still shows the content but leaves the list and header as they were.
        if (obj == null) {
            return;
        }
        // Only the first page resets the list and rebinds the header card and tabs; later pages
        // only append.
        if (0 == pageOffset) {
            achieves.clear();
            AccountViewUtils.bindGameInfoCard(gameInfoContainer, obj, userId, null);
            AccountViewUtils.bindAchieveTabs(titleContainer2, filterIndex, new AccountViewUtils.OnFilterSelectedListener<Integer>() {
                @Override
                public void onSelected(Integer key) {
                    filterIndex = key;
                    // An index outside 0 to 2 keeps the previous sortType.
                    switch (filterIndex) {
                        case 0:
                            sortType = "1";
                            break;
                        case 1:
                            sortType = "2";
                            break;

                        case 2:
                            sortType = "3";
                            break;
                    }
                    // A new filter reloads from the first page.
                    pageOffset = 0;
                    requestAchieveData();
                }
            });
        }
        if (obj.getAchieve_list() != null) {
            achieves.addAll(obj.getAchieve_list());
        }
        headerAdapter.notifyDataSetChanged();

    }

}
