/*
 * Loads a player's weapon mastery list from the API and shows it in a pull-to-refresh list under a
 * fixed header row. onViewInflated reads the arguments, wraps an adapter over the weapons list in
 * RVHeaderFooterAdapter, and starts the first load. Pull-to-refresh and onRetry start later loads.
 * loadWeapons runs the request on the io scheduler, delivers results on the main thread, drops
 * callbacks once the fragment is inactive, and passes results to showWeapons. The request sends
 * playerId alone.
 */
package com.elneren.xiaoheihe.module.game.pubg;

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
import com.elneren.xiaoheihe.bean.game.pubg.PUBGWeaponMasteryObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGWeaponObj;
import com.elneren.xiaoheihe.module.game.pubg.click.PUBGColorHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PUBGWeaponsFragment extends BaseFragment2 {
    /**
     * These view fields are filled by ButterKnife.bind in onViewInflated and set back to null on
     * unbind.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private static final String ARG_PLAYER_ID = "ARG_PLAYER_ID";
    private static final String ARG_SEASON = "ARG_SEASON";
    private static final String ARG_MODE = "ARG_MODE";
    private String playerId;
    private String season;
    private String mode;
    /**
     * Page 0 means the next result replaces the list instead of extending it; refresh resets it to
     * 0.
     */
    private int page;
    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned.
     */
    private List<PUBGWeaponObj> weapons = new ArrayList<>();
    /**
     * Change notifications go to this wrapper because it is what the RecyclerView holds; it adds
     * the header row ahead of the weapons.
     */
    private RVHeaderFooterAdapter headerAdapter;

    private void loadWeapons() {
        // The subscription is registered with the base fragment through addDisposable.
        addDisposable(ApiClient.getApi().getPubgWeaponMastery(playerId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGWeaponMasteryObj>>() {
                    @Override
                    public void onNext(Result<PUBGWeaponMasteryObj> weaponsResult) {
                        // Callbacks that arrive after the fragment is no longer active return
                        // before touching views, since unbind sets the view fields to null.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(weaponsResult);
                        // A null result passes null on, which shows the content but leaves the
                        // current list unchanged.
                        showWeapons(weaponsResult.getResult() != null ? weaponsResult.getResult().getWeapons() : null);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both finish calls are made with no delay, so whichever indicator is
                        // running stops.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // The error view replaces the content; onRetry is the path back to
                        // loading.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    public static PUBGWeaponsFragment newInstance(String playerId, String season, String mode) {
        PUBGWeaponsFragment fragment = new PUBGWeaponsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PLAYER_ID, playerId);
        bundle.putString(ARG_SEASON, season);
        bundle.putString(ARG_MODE, mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showWeapons(List<PUBGWeaponObj> weaponsList) {
        showContent();
        // A null list leaves the current list as is, while an empty list on page 0 clears it.
        if (weaponsList != null) {
            if (page == 0) {
                weapons.clear();
            }
            weapons.addAll(weaponsList);
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        // The returned unbinder is stored in the base-class field so the bindings can be released
        // later.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            playerId = getArguments().getString(ARG_PLAYER_ID);
            season = getArguments().getString(ARG_SEASON);
            mode = getArguments().getString(ARG_MODE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Each row is filled by PUBGColorHelper, which also receives the player id.
        BaseRecyclerAdapter<PUBGWeaponObj> adapter = new BaseRecyclerAdapter<PUBGWeaponObj>(activity, weapons, R.layout.item_weapons_pubg) {
            @Override
            public void convert(ViewHolder holder, PUBGWeaponObj obj) {
                PUBGColorHelper.bindWeaponItem(holder, obj, playerId);
            }
        };
        headerAdapter = new RVHeaderFooterAdapter(adapter);
        // Inflated with the list as parent but not attached, so layout params come from the
        // RecyclerView and the header adapter attaches the view itself.
        View headerView = layoutInflater.inflate(R.layout.item_weapons_title_pubg, mRecyclerView, false);
        headerAdapter.addHeaderView(R.layout.item_weapons_title_pubg, headerView);
        mRecyclerView.setAdapter(headerAdapter);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page = 0;
                loadWeapons();
            }
        });
        // Only pull-down refresh is enabled, since one response carries the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        showLoadingView();
        loadWeapons();
    }

    @Override
    protected void onRetry() {
        // The error view is replaced by the loading view before the request is sent again.
        showLoadingView();
        loadWeapons();
    }

}
