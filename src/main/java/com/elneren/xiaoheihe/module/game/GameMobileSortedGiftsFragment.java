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

import io.reactivex.q0.d.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of bundles for one sort type, requested 30 at a time.
 */
public class GameMobileSortedGiftsFragment extends BaseFragment2 {
    private static final String SORT_TYPE_KEY = "sort_type";
    private String sortType;
    /**
     * Item offset of the next request: 0 on refresh, plus 30 per load-more. The page size 30
     * appears both in loadGifts and in the load-more listener, so keep the two in step.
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
        addDisposable(ApiClient.getInstance().getGameMobileSortedBundles(sortType, offset, 30).F5(io.reactivex.w0.b.c()).X3(a.b()).G5(new ResultObserver<Result<GameMobileBundlesCategoryObj>>() {
            @Override
            public void onNext(Result<GameMobileBundlesCategoryObj> result) {
                if (!isActive()) return;
                super.onNext(result);
                List<GameMobileBundleObj> gifts = result.getResult() != null ? result.getResult().getList() : null;
                showGifts(gifts);
            }

            @Override
            public void onComplete() {
                if (!isActive()) return;
                super.onComplete();
                mRefreshLayout.W(0);
                mRefreshLayout.z(0);
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) return;
                super.onError(e);
                showErrorView();
                mRefreshLayout.W(0);
                mRefreshLayout.z(0);
            }
        }));
    }

    public static GameMobileSortedGiftsFragment newInstance(String sortType) {
        GameMobileSortedGiftsFragment fragment = new GameMobileSortedGiftsFragment();
        Bundle args = new Bundle();
        args.putString(SORT_TYPE_KEY, sortType);
        fragment.p4(args);
        return fragment;
    }

    /**
     * An offset of 0 replaces the list, and any other offset appends to it. For example, after two
     * load-mores the offset is 60 and the reply lands after the first 60 items. A null list
     * appends nothing, but the content view is still shown.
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
    public void c3() {
        bundleAdapter.release();
        super.c3();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);

        unbinder = ButterKnife.bind(this, view);

        // sortType stays null when no arguments were set.
        if (G1() != null) {
            sortType = G1().getString(SORT_TYPE_KEY);
        }
        mRefreshLayout.setBackgroundColor(f2().getColor(R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        giftAdapter = new BaseRecyclerAdapter<GameMobileBundleObj>(activity, giftList, R.layout.item_game_mobile_bundle) {
            @Override
            public void bindItem(ViewHolder holder, GameMobileBundleObj item) {
                GameCardBinder.bindMobileBundle(holder, item);
                bundleAdapter.bind(holder, item, true);
            }
        };
        mRecyclerView.setAdapter(giftAdapter);
        mRefreshLayout.o0(new com.scwang.smartrefresh.layout.c.d() {
            @Override
            public void q(com.scwang.smartrefresh.layout.b.j refreshlayout) {
                // Resetting to 0 before the request makes showGifts clear the old items.
                offset = 0;
                loadGifts();
            }
        });
        mRefreshLayout.k0(new com.scwang.smartrefresh.layout.c.b() {
            @Override
            public void n(com.scwang.smartrefresh.layout.b.j refreshlayout) {
                // The offset is advanced before the request, and the reply is appended.
                offset += 30;
                loadGifts();
            }
        });
        // Loading starts directly here instead of in onFirstLoad, unlike GameMobileGiftsFragment.
        showLoadingView();
        loadGifts();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadGifts();
    }
}
