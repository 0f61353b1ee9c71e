package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.HCoinHistoryObj;
import com.elneren.xiaoheihe.bean.account.HCoinHistoryResultObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One account's history, 30 rows a page: H-coin (store/hcoin/history/), balance
 * (pay/wallet/hbalance/logs), H-rice (chatroom/diamond/history) or profit (pay/profit/history).
 */
public class HCoinHistoryFragment extends BaseFragment {
    private static final String ARG_TYPE = "type";
    private static final int LIMIT = 30;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_empty_view)
    View rv_empty_view;

    private final List<HCoinHistoryObj> mList = new ArrayList<>();
    private RVCommonAdapter<HCoinHistoryObj> mAdapter;
    private int mOffset;

    public static HCoinHistoryFragment newInstance() {
        return newInstance("hcoin");
    }

    public static HCoinHistoryFragment newInstance(boolean isHrice) {
        return newInstance(isHrice ? "hrice" : "hcoin");
    }

    public static HCoinHistoryFragment hcashInstance() {
        return newInstance("hcash");
    }

    public static HCoinHistoryFragment hcoinInstance() {
        return newInstance("hcoin");
    }

    public static HCoinHistoryFragment hriceInstance() {
        return newInstance("hrice");
    }

    public static HCoinHistoryFragment profitInstance() {
        return newInstance("profit");
    }

    private static HCoinHistoryFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        HCoinHistoryFragment fragment = new HCoinHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.fragment_h_coin_history);
        unbinder = ButterKnife.bind(this, rootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RVCommonAdapter<HCoinHistoryObj>(mContext, mList, R.layout.item_h_coin_history) {
            @Override
            public void onBindViewHolder(RVCommonViewHolder viewHolder, HCoinHistoryObj data) {
                viewHolder.setText(R.id.tv_event_desc, data.getEvent_desc());
                viewHolder.setText(R.id.tv_timestamp, data.getTimestamp());
                viewHolder.setText(R.id.tv_value, data.getValue());
                viewHolder.getView(R.id.divider).setVisibility(data == mList.get(mList.size() - 1) ? View.GONE : View.VISIBLE);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(layout -> {
            mOffset = 0;
            loadHistory();
        });
        mRefreshLayout.setOnLoadMoreListener(layout -> {
            mOffset += LIMIT;
            loadHistory();
        });
        showLoading();
        loadHistory();
    }

    /** The shown account's page; the H-rice answer comes encrypted, as the chat-room answers do. */
    private Observable<HCoinHistoryResultObj> request() {
        String type = getArguments() != null ? getArguments().getString(ARG_TYPE) : "hcoin";
        if ("hrice".equals(type)) {
            return ApiClient.getApi().getDiamondHistory(mOffset, LIMIT)
                    .map(r -> orEmpty(JsonUtils.parseObject(r.getResult(), HCoinHistoryResultObj.class)));
        }
        Observable<Result<HCoinHistoryResultObj>> page = "hcash".equals(type) ? ApiClient.getApi().getHcoinBalanceLogs(mOffset, LIMIT)
                : "profit".equals(type) ? ApiClient.getApi().getHCoinHistory(null, mOffset, LIMIT)
                : ApiClient.getApi().getHcoinHistory(mOffset, LIMIT);
        return page.map(r -> orEmpty(r.getResult()));
    }

    private static HCoinHistoryResultObj orEmpty(HCoinHistoryResultObj page) {
        return page != null ? page : new HCoinHistoryResultObj();
    }

    private void loadHistory() {
        addDisposable(request()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<HCoinHistoryResultObj>() {
                    @Override
                    public void onNext(HCoinHistoryResultObj result) {
                        if (!isActive()) return;
                        if (mOffset == 0) {
                            mList.clear();
                        }
                        if (result.getHistory() != null) {
                            mList.addAll(result.getHistory());
                        }
                        showContent();
                        rv_empty_view.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mOffset >= LIMIT) {
                            mOffset -= LIMIT;
                        }
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }
}
