/*
 * Shows every bundle of one sort type as a paged list. Pull-to-refresh restarts from offset 0, and
 * load-more moves the offset forward by the page size of 30. showGifts replaces the list on the
 * first page and appends to it on later pages.
 */
package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameMobileBundleObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundlesCategoryObj;
import com.elneren.xiaoheihe.module.game.adapter.GameBundleAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GameMobileSortedGiftsFragment extends BaseFragment2 {
    private static final String SORT_TYPE_KEY = "sort_type";
    private String sortType;
    /**
     * The start index of the next request, counted in items. Refresh resets it to 0, and each
     * load-more adds 30.
     */
    private int offset;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private List<GameMobileBundleObj> giftList = new ArrayList<>();
    private BaseRecyclerAdapter giftAdapter;
    private GameBundleAdapter bundleAdapter = new GameBundleAdapter();

    private void loadGifts() {
        // Requests 30 items starting at offset. Each callback checks isActive() before touching
        // views, and completion and error both end the refresh and load-more animations.
        addDisposable(ApiClient.getApi().getMobileBundlesAll(sortType, offset, 30).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<GameMobileBundlesCategoryObj>>() {
            @Override
            public void onNext(Result<GameMobileBundlesCategoryObj> result) {
                if (!isActive()) return;
                super.onNext(result);
                // A null result is passed on as a null list, so the request still switches to the
                // content view.
                List<GameMobileBundleObj> gifts = result.getResult() != null ? result.getResult().getList() : null;
                showGifts(gifts);
            }

            @Override
            public void onComplete() {
                if (!isActive()) return;
                super.onComplete();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) return;
                super.onError(e);
                showErrorView();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));
    }

    public static GameMobileSortedGiftsFragment newInstance(String sortType) {
        GameMobileSortedGiftsFragment fragment = new GameMobileSortedGiftsFragment();
        Bundle args = new Bundle();
        args.putString(SORT_TYPE_KEY, sortType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing only when offset is 0 makes a refresh replace the list and a load-more append to
     * it. For example, after two load-mores the offset is 60 and the items from 60 on are added
     * below the first 60.
     */
    private void showGifts(List<GameMobileBundleObj> gifts) {
        showContent();

        if (offset == 0) {
            giftList.clear();
        }
        if (gifts != null) {
            giftList.addAll(gifts);
        }
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        bundleAdapter.release();
        super.onDestroyView();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);

        unbinder = ButterKnife.bind(this, view);

        // The sort type comes from the arguments written by newInstance. Without arguments it
        // stays null and is still sent in the request.
        if (getArguments() != null) {
            sortType = getArguments().getString(SORT_TYPE_KEY);
        }
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every row uses the bundle card layout and is filled the same way as the bundle rows in
        // GameMobileGiftsFragment.
        giftAdapter = new BaseRecyclerAdapter<GameMobileBundleObj>(activity, giftList, R.layout.item_game_mobile_bundle) {
            @Override
            public void convert(ViewHolder holder, GameMobileBundleObj item) {
                GameCardBinder.bindMobileBundle(holder, item);
                bundleAdapter.bind(holder, item, true);
            }
        };
        mRecyclerView.setAdapter(giftAdapter);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                offset = 0;
                loadGifts();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // The offset moves forward before the request, so loadGifts fetches the next page.
                offset += 30;
                loadGifts();
            }
        });
        // Unlike GameMobileGiftsFragment, this fragment starts loading as soon as its view is
        // inflated.
        showLoadingView();
        loadGifts();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadGifts();
    }
}
