/*
 * Shows the followed players in a pull-to-refresh list and lets each row toggle its follow state.
 * onViewInflated puts a header above one row per PlayerInfoObj in the shared matches list, then
 * loadPlayerList fetches the whole list with load-more turned off. Each row's button is drawn by
 * updateFollowButton, whose FollowClickListener flips the button at once and calls followPlayer.
 * The network result then either stores the new state in the player's checked flag or, on error,
 * rebinds every row so the button returns to the stored state. Every callback returns early once
 * the fragment's isActive() is false.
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
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ACOFavourPlayerListFragment extends BaseFragment2 {

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private RVHeaderFooterAdapter adapter;
    /**
     * Passed to the row adapter at construction; updatePlayerList refills this same list in place
     * before notifying the adapter.
     */
    private List<PlayerInfoObj> matches = new ArrayList<>();

    /**
     * The arguments bundle stays empty, since loadPlayerList sends its request without parameters.
     */
    public static ACOFavourPlayerListFragment newInstance() {
        ACOFavourPlayerListFragment fragment = new ACOFavourPlayerListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<PlayerInfoObj>(activity, matches, R.layout.item_aco_favour_player_preview) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder holder, PlayerInfoObj obj) {
                AcoPlayerBinder.bindFavourPlayer(holder, obj);
                TextView cell3 = holder.getView(R.id.cell3);
                // The checked flag holds the inverse of followed, so checked false draws the
                // Unfollow style. followPlayer keeps this mapping by setting checked to true only
                // after a successful unfollow ("0").
                updateFollowButton(cell3, obj, !obj.isChecked());
            }
        };
        adapter = new RVHeaderFooterAdapter(baseRecyclerAdapter);
        View headerView = layoutInflater.inflate(R.layout.item_aco_favour_player_preview_header, mRecyclerView, false);
        adapter.addHeaderView(R.layout.item_aco_favour_player_preview_header, headerView);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadPlayerList();
            }
        });
        // getAcoFavourPlayers takes no offset, so there is nothing further to page in and only
        // pull-to-refresh stays enabled.
        mRefreshLayout.setEnableLoadMore(false);

        showLoadingView();
        loadPlayerList();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadPlayerList();
    }

    /**
     * Styles the button for the given state and installs a listener holding that state, so each
     * click sends the opposite request. With followed true the button reads Unfollow and a click
     * sends "0". Runs on every bind, so a recycled row view gets a listener for its current
     * player.
     */
    final void updateFollowButton(TextView cell3, PlayerInfoObj player, boolean followed) {
        if (followed) {
            cell3.setText(getString(R.string.unfollow));
            cell3.setTextColor(getResources().getColor(R.color.text_secondary_color));
            cell3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_window_bg_2dp));
        } else {
            cell3.setText(getString(R.string.follow));
            cell3.setTextColor(getResources().getColor(R.color.white));
            cell3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_interactive_2dp));
        }

        cell3.setOnClickListener(new FollowClickListener(this, cell3, player, followed));
    }

    /**
     * Sends the change after the button has already been flipped. On success checked is set to
     * match: "0" sets it true, so the next bind passes followed false, while "1" sets it false.
     * The server message is shown when present, otherwise a generic success text.
     */
    final void followPlayer(final PlayerInfoObj player, final String type /*0 - 取消关注，1 - 关注*/) {
        addDisposable(ApiClient.getApi().followAcoPlayer(player.getAccount_id(), type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if (!ACOFavourPlayerListFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                player.setChecked("0".equals(type));
                if (!StringUtils.isEmpty(result.getMsg())) {
                    ToastUtils.show(result.getMsg());
                } else {
                    ToastUtils.show(getString(R.string.success));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!ACOFavourPlayerListFragment.this.isActive()) {
                    return;
                }
                // checked was left unchanged, so rebinding every row puts the button back to how
                // it looked before the click.
                super.onError(e);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * Requests the full list. Rows go to updatePlayerList, and both onComplete and onError end the
     * refresh animation. An error shows the error view, from which onRetry calls this again.
     */
    private void loadPlayerList() {
        addDisposable(ApiClient.getApi().getAcoFavourPlayers().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
            @Override
            public void onNext(Result<DACPlayerOverviewObj> result) {
                if (!ACOFavourPlayerListFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);

                // A missing result body yields null, which updatePlayerList treats as nothing to
                // change.
                List<PlayerInfoObj> favorites = result.getResult() != null ? result.getResult().getPlayer_list() : null;

                updatePlayerList(favorites);
            }

            @Override
            public void onComplete() {
                if (!ACOFavourPlayerListFragment.this.isActive()) {
                    return;
                }
                super.onComplete();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                if (!ACOFavourPlayerListFragment.this.isActive()) {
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
     * Shows content even for null input. Null keeps the previous rows, while an empty list clears
     * them.
     */
    private void updatePlayerList(List<PlayerInfoObj> favorites) {
        showContent();
        if (favorites != null) {
            matches.clear();
            matches.addAll(favorites);
            adapter.notifyDataSetChanged();
        }
    }
}
