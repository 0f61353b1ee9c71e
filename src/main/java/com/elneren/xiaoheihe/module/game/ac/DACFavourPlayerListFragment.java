/*
 * Shows the list returned by getDacFollowList in a pull-to-refresh RecyclerView and lets each
 * row's button follow or unfollow that player. onViewInflated builds the adapter over the shared
 * players list and starts the first load. loadPlayers fetches on an IO thread and delivers on the
 * main thread to showPlayers, which refills that same list in place. updateFollowButton draws each
 * row's button from the item's checked flag, and followPlayer sends the request and updates that
 * flag on success. Every network callback returns early once the fragment is no longer active, so
 * views are not touched after teardown.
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
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的玩家列表
 */
public class DACFavourPlayerListFragment extends BaseFragment2 {
    /**
     * ButterKnife.bind in onViewInflated assigns both views, and the binding's unbind sets them
     * back to null.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Wraps the item adapter so one header row can sit above the players; notify calls go to this
     * wrapper.
     */
    private RVHeaderFooterAdapter adapter;
    /**
     * The item adapter is handed this list by reference, so it is only cleared and refilled, never
     * reassigned; a new list object would not be seen by the adapter.
     */
    private List<PlayerInfoObj> players = new ArrayList<>();

    public static DACFavourPlayerListFragment newInstance() {
        DACFavourPlayerListFragment fragment = new DACFavourPlayerListFragment();
        // The bundle stays empty because this screen takes no parameters.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRetry() {
        // The loading view covers the screen until loadPlayers ends in showContent or
        // showErrorView.
        showLoadingView();
        loadPlayers();
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout is set before bind, because bind looks up srl and rv and fails if
        // they are absent.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter adapter1 = new BaseRecyclerAdapter<PlayerInfoObj>(activity, players, R.layout.item_dac_favour_player_preview) {
            @Override
            public void convert(ViewHolder holder, PlayerInfoObj item) {
                AcCardHelper.bindFavourPlayer(holder, item);
                TextView textView = (TextView) holder.getView(R.id.cell3);
                // A false checked flag draws the unfollow label. For example, after followPlayer
                // succeeds with following "0" the flag is true, so this passes false and the
                // follow label appears on the next bind.
                updateFollowButton(textView, item, !item.isChecked());
            }
        };
        adapter = new RVHeaderFooterAdapter(adapter1);
        // The RecyclerView is passed only for layout params; false keeps the header detached until
        // the wrapper adds it.
        View view0 = layoutInflater.inflate(R.layout.item_dac_favour_player_preview_header, mRecyclerView, false);
        adapter.addHeaderView(R.layout.item_dac_favour_player_preview_header, view0);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadPlayers();
            }
        });
        // Load more is off because each fetch returns the whole list, which showPlayers swaps in.
        mRefreshLayout.setEnableLoadMore(false);
        showLoadingView();
        loadPlayers();
    }

    private void loadPlayers() {
        addDisposable(ApiClient.getApi().getDacFollowList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> each) {
                        if (!DACFavourPlayerListFragment.this.isActive()) {
                            return;
                        }
                        super.onNext(each);
                        // A null result leaves this null, and showPlayers then keeps whatever rows
                        // are already shown.
                        List<PlayerInfoObj> playerInfoObjList = null;
                        if (each.getResult() != null) {
                            playerInfoObjList = each.getResult().getPlayer_list();
                        }
                        showPlayers(playerInfoObjList);
                    }

                    @Override
                    public void onComplete() {
                        if (!DACFavourPlayerListFragment.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        // A delay of 0 stops the refresh indicator at once.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!DACFavourPlayerListFragment.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        // The error view replaces the content, and onRetry is the way back to a
                        // new load.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Switches to content even when players is null, in which case the old rows stay. Otherwise it
     * replaces the list contents in place and redraws every row through the wrapper.
     */
    private void showPlayers(List<PlayerInfoObj> players) {
        showContent();
        if (players != null) {
            this.players.clear();
            this.players.addAll(players);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When isFollow is true it shows the unfollow label in the secondary text colour on the window
     * background; when false it shows the follow label in white on the interactive background. A
     * new listener carrying this player and state is set on every bind, so a recycled row never
     * keeps the previous item's listener.
     */
    final void updateFollowButton(TextView button, final PlayerInfoObj player, final boolean isFollow) {
        if (isFollow) {
            button.setText(getString(R.string.unfollow));
            button.setTextColor(getResources().getColor(R.color.text_secondary_color));
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_window_bg_2dp));
        } else {
            button.setText(getString(R.string.follow));
            button.setTextColor(getResources().getColor(R.color.white));
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_interactive_2dp));
        }
        button.setOnClickListener(new FavourPlayerFollowClickListener(this, button, player, isFollow));
    }

    /**
     * Sends the follow or unfollow request for the player's account id with the given following
     * string. On success it sets checked to true only when following is "0", then shows the
     * server's message, or the generic success text when that message is empty. No row is redrawn
     * here, so the new flag shows on the row's next bind.
     */
    final void followPlayer(final PlayerInfoObj player, final String following) {
        addDisposable(
                ApiClient.getApi()
                        .followDacPlayer(player.getAccount_id(), following)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new ResultObserver<Result>() {
                                @Override
                                public void onNext(Result baseResultObj) {
                                    if (!DACFavourPlayerListFragment.this.isActive()) {
                                        return;
                                    }

                                    super.onNext(baseResultObj);
                                    // Example: following "1" sets checked to false, so the next
                                    // bind passes isFollow true and shows the unfollow label.
                                    player.setChecked("0".equals(following));
                                    if (!StringUtils.isEmpty(baseResultObj.getMsg())) {
                                        ToastUtils.show(baseResultObj.getMsg());
                                    } else {
                                        ToastUtils.show(getString(R.string.success));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (!DACFavourPlayerListFragment.this.isActive()) {
                                        return;
                                    }

                                    super.onError(e);
                                    // The flag is left unchanged on failure, so redrawing every
                                    // row puts each button back to the state its flag describes.
                                    // The null check covers a failure that arrives before
                                    // onViewInflated has created the adapter.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }));
    }
}
