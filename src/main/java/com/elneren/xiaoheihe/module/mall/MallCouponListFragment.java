package com.elneren.xiaoheihe.module.mall;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons from mall/coupons/, 30 a page, in the rows of the coupon history: the user's own
 * ("from_other"), or those that fit a purchase ("from_purchase", for the order id), where a tapped
 * row is the pick. A host that is an OnCouponListener hears of each page and of the pick.
 */
public class MallCouponListFragment extends BaseFragment {
    private static final String ARG_FROM = "from";
    private static final String ARG_TYPE = "type";
    private static final String ARG_CAT = "cat";
    private static final String ARG_ID = "id";
    private static final String ARG_KEY = "key";

    public interface OnCouponListener {
        /** type "select": obj holds the picked coupon; "load": the page just loaded. */
        void onCouponResult(String type, MallCouponListResultObj obj);

        void onCouponsLoaded(List<MallCouponObj> list);
    }

    private final List<MallCouponObj> coupons = new ArrayList<>();
    private CouponHistoryAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int offset;

    public static MallCouponListFragment newInstance(String from, String type, String cat, String id, String key) {
        Bundle args = new Bundle();
        args.putString(ARG_FROM, from);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_CAT, cat);
        args.putString(ARG_ID, id);
        args.putString(ARG_KEY, key);
        MallCouponListFragment fragment = new MallCouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        refreshLayout = rootView.findViewById(R.id.srl);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CouponHistoryAdapter(mContext, coupons);
        recyclerView.setAdapter(adapter);
        if ("from_purchase".equals(getArguments().getString(ARG_FROM))) {
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View row) {
                    row.setOnClickListener(v -> pick(coupons.get(recyclerView.getChildAdapterPosition(v))));
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View row) {
                }
            });
        }
        refreshLayout.setOnRefreshListener(layout -> {
            offset = 0;
            loadCoupons();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            offset += 30;
            loadCoupons();
        });
        showLoading();
        loadCoupons();
    }

    private OnCouponListener host() {
        return getActivity() instanceof OnCouponListener ? (OnCouponListener) getActivity() : null;
    }

    private void pick(MallCouponObj coupon) {
        if (host() != null) {
            host().onCouponResult("select", MallCouponListResultObj.of(coupon));
        }
    }

    private void loadCoupons() {
        Bundle args = getArguments();
        addDisposable(ApiClient.getApi().getCoupons(args.getString(ARG_TYPE), args.getString(ARG_CAT), args.getString(ARG_ID),
                        args.getString(ARG_KEY), offset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallCouponListResultObj>>() {
                    @Override
                    public void onNext(Result<MallCouponListResultObj> result) {
                        if (!isActive()) return;
                        if (offset == 0) {
                            coupons.clear();
                        }
                        if (result.getResult() != null && result.getResult().getCoupons() != null) {
                            coupons.addAll(result.getResult().getCoupons());
                        }
                        if (coupons.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContent();
                        }
                        adapter.notifyDataSetChanged();
                        if (host() != null) {
                            host().onCouponResult("load", result.getResult());
                            host().onCouponsLoaded(coupons);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        refreshLayout.finishRefresh(0);
                        refreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (offset > 0) {
                            offset -= 30;
                        }
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                        refreshLayout.finishRefresh(0);
                        refreshLayout.finishLoadMore(0);
                    }
                }));
    }
}
