/*
 * Shows a paged, pull-to-refresh list of a user's mobile games and sends follow, unfollow,
 * subscribe and unsubscribe requests for them. The user id and list type come from the argument
 * bundle that newInstance builds. onViewInflated binds the views, reads the arguments and builds
 * the recycler; then onFirstLoad or a refresh requests page 0, and each load-more requests the
 * next 30 items. Each loaded page lands in gameList, which GameListAdapter shares, and the
 * header-wrapping adapter is told to redraw. Network replies are ignored once the fragment is no
 * longer active.
 */
package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MyMobileGameFragment extends BaseFragment2 {

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private MultiLayoutRecyclerAdapter<GameObj> gameAdapter;

    private RVHeaderFooterAdapter headerAdapter;

    private String userId;
    /**
     * Value of the "key" argument. "play" selects the played-game layout, adds a header and drops
     * the item spacing. It is package-visible so GameListAdapter can read it.
     */
    String listType;
    /**
     * Offset of the page to request. 0 means a fresh load that replaces the list, and each
     * load-more adds 30, the page size passed to the API.
     */
    private int pageOffset = 0;

    /**
     * Shared by reference with GameListAdapter, so it is changed in place and never reassigned.
     */
    List<GameObj> gameList = new ArrayList<>();

    /**
     * Sends the request that matches followState and, on success, stores that state on the game;
     * callers have already drawn the button in its pending state. On failure, the button is
     * redrawn from the game's unchanged follow_state and a failure toast appears. Any other
     * followState string sends nothing. cellPhoneNum is used only when subscribing and may be
     * null.
     */
    final void updateFollowState(final TextView button, final GameObj game, String followState, String cellPhoneNum) {
        io.reactivex.Observable fallowUnfallowAPI = null;
        if ("unfollowing".equalsIgnoreCase(followState)) {
            fallowUnfallowAPI = ApiClient.getApi().unfollowGame(game.getSteam_appid());
        } else if ("following".equalsIgnoreCase(followState)) {
            fallowUnfallowAPI = ApiClient.getApi().followGame(game.getSteam_appid());
        } else if ("unsubscribing".equalsIgnoreCase(followState)) {
            fallowUnfallowAPI = ApiClient.getApi().unsubscribeGame(game.getSteam_appid());
        } else if ("subscribing".equalsIgnoreCase(followState)) {
            fallowUnfallowAPI = ApiClient.getApi().subscribeGame(game.getSteam_appid(), cellPhoneNum);
        }
        if (fallowUnfallowAPI != null) {
            addDisposable((io.reactivex.disposables.Disposable) fallowUnfallowAPI.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
                @Override
                public void onError(Throwable e) {
                    if (!isActive()) {
                        return;
                    }

                    super.onError(e);
                    ToastUtils.show(getString(R.string.fail));

                    GameCardBinder.bindFollowButton(button, game.getFollow_state(), true);
                }

                @Override
                public void onNext(Result o) {
                    if (!isActive()) {
                        return;
                    }

                    super.onNext(o);

                    // The requested state string itself, for example "following", becomes the
                    // game's follow state.
                    game.setFollow_state(followState);
                }
            }));
        }
    }

    private void loadGames() {
        // Requests up to 30 games starting at pageOffset on the io scheduler and handles the reply
        // on the main thread; addDisposable tracks the subscription.
        addDisposable(ApiClient.getApi().getMobileGameData(userId, listType, pageOffset, 30).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<List<GameObj>>>() {
            @Override
            public void onNext(Result<List<GameObj>> result) {
                if (!isActive()) {
                    return;
                }

                onGamesLoaded(result.getResult());
            }


            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }

                // Both finish calls end whichever of refresh or load-more started this request,
                // with no delay.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }

                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                showErrorView();
            }
        }));
    }

    private void readArguments() {
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            listType = getArguments().getString("key");
        }
    }

    private void initViews2() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Item spacing is added only for list types other than "play".
        if (!"play".equals(listType)) {
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(activity));
        }

        gameAdapter = new GameListAdapter(this, activity, gameList);

        headerAdapter = new RVHeaderFooterAdapter(gameAdapter);

        // The header is inflated for every list type but attached only for "play".
        View headerView = activity.getLayoutInflater().inflate(R.layout.layout_game_played_header, mRecyclerView, false);
        if ("play".equals(listType)) {
            headerAdapter.addHeaderView(R.layout.layout_game_played_header, headerView);
        }

        // The recycler gets the header wrapper, so redraws go through headerAdapter rather than
        // gameAdapter.
        mRecyclerView.setAdapter(headerAdapter);

        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageOffset = 0;
                loadGames();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before loading so the request asks for the following page; after the
                // first page the offset becomes 30, then 60.
                pageOffset += 30;
                loadGames();
            }
        });
    }

    public static MyMobileGameFragment newInstance(String userId, String listType) {
        MyMobileGameFragment fragment = new MyMobileGameFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("key", listType);
        fragment.setArguments(args);
        return fragment;
    }

    private void onGamesLoaded(List<GameObj> result) {
        // A page at offset 0 replaces the list and later pages append to it. When
        // StringUtils.isEmpty reports the result empty, nothing is appended but the content view
        // is still shown.
        if (pageOffset == 0) {
            gameList.clear();
        }
        if (!StringUtils.isEmpty(result)) {
            gameList.addAll(result);
        }
        showContent();

        headerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        pageOffset = 0;
        loadGames();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        readArguments();
        initViews2();

        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onRetry() {
        // Retries with the current pageOffset, so a failed load-more asks for the same page again.
        showLoadingView();
        loadGames();
    }
}
