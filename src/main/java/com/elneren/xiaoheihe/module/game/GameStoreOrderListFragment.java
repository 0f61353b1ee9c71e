/*
 * Shows the user's store orders as a paged list. Each request asks for 30 orders from offset:
 * pull-to-refresh or an ORDER_LIST_UPDATED broadcast restarts at 0 and replaces the list, and
 * load-more raises offset by 30 and appends. Responses arrive on the main thread, fill orders,
 * which the adapter renders, and close the refresh layout's spinners. The receiver is registered
 * in initView and unregistered in onDestroyView. Callbacks that arrive once isActive() is false
 * are dropped.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameStoreOrderListObj;
import com.elneren.xiaoheihe.bean.game.GameStoreOrderObj;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameStoreOrderListFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    private GameStoreOrderListFragment.OrderListReceiver orderReceiver;
    private BaseRecyclerAdapter<GameStoreOrderObj> adapter;
    /**
     * Backing list handed to the adapter; it is mutated only in onNext and followed by
     * notifyDataSetChanged.
     */
    private List<GameStoreOrderObj> orders = new ArrayList<>();

    /**
     * Start index of the next request: 0, then 30, 60 and so on as pages load. Load-more raises it
     * before the request is sent.
     */
    private int offset;

    public static GameStoreOrderListFragment newInstance() {
        GameStoreOrderListFragment fragment = new GameStoreOrderListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, rootView);

        adapter = new BaseRecyclerAdapter<GameStoreOrderObj>(mContext, orders, R.layout.item_game_store_order) {
            @Override
            public void convert(ViewHolder itemHolder, GameStoreOrderObj obj) {
                GameItemRenderer.bindStoreOrder(itemHolder, obj);
                CardView cardView = (CardView) itemHolder.getView(R.id.cv);
                // Zero radius drops the card's rounded corners for this list.
                cardView.setRadius(0);
            }
        };

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                // Computed on each call, giving 4dp converted to pixels for the current display.
                int margin = DisplayUtils.dp2px(mContext, 4.0F);

                // every item gets a top gap; the last one also gets a bottom gap
                if (pos == count - 1) {
                    // With 3 items only position 2 takes this branch, so the list ends with a 4dp
                    // gap under its last card.
                    outRect.set(0, margin, 0, margin);
                } else {
                    outRect.set(0, margin, 0, 0);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Restarting at 0 makes onNext clear the list instead of appending.
                offset = 0;
                loadOrders();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Steps by the page size passed in loadOrders; after two load-mores the request
                // starts at 60.
                offset += 30;
                loadOrders();
            }
        });

        orderReceiver = new GameStoreOrderListFragment.OrderListReceiver();
        // The same action string is checked again in OrderListReceiver, so both must change
        // together.
        registerReceiver(orderReceiver, "com.elneren.xiaoheihe.ORDER_LIST_UPDATED");

        showLoading();
        loadOrders();
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in initView so the receiver does not outlive the view.
        unregisterReceiver(orderReceiver);
        super.onDestroyView();
    }

    private void loadOrders() {
        // Captures offset when the request is made; onNext uses this copy, not the field, to
        // choose replace or append. Example: if a pull-to-refresh resets offset to 0 while a
        // request for offset 30 is pending, that response still appends.
        final int requestOffset = offset;
        addDisposable(ApiClient.getApi().getStoreOrderList(null, requestOffset, 30)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<GameStoreOrderListObj>>() {

                    @Override
                    public void onNext(Result<GameStoreOrderListObj> result) {
                        // Each callback returns early once the fragment is inactive, before
                        // touching views or the list.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        showContent();
                        GameStoreOrderListObj obj = result.getResult();
                        // A null result or order list leaves the current items untouched, though
                        // showContent has already run.
                        if (obj != null && obj.getOrders() != null) {
                            // Offset 0 replaces the list; any other offset appends, for example,
                            // 30 new orders added after the first 30.
                            if (requestOffset == 0) {
                                orders.clear();
                            }
                            orders.addAll(obj.getOrders());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both spinners are closed because the response may answer either a
                        // refresh or a load-more; 0 means no delay.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(throwable);
                        showError();
                        // Spinners are closed on failure too, so the layout does not stay stuck in
                        // its loading state.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private class OrderListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rechecks the action because only this one action triggers a reload back at offset 0.
            if ("com.elneren.xiaoheihe.ORDER_LIST_UPDATED".equals(intent.getAction())) {
                offset = 0;
                loadOrders();
            }
        }
    }

    @Override
    protected void onRefresh() {
        showLoading();
        loadOrders();
    }
}
