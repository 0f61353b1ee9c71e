package com.elneren.hbwallet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;
import com.elneren.xiaoheihe.module.mall.CouponHistoryAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons (mall/coupons/, type "0") of the host's category ("cat" extra), in the
 * coupon history rows; a tap ticks or unticks a row (the given ones start ticked). A host that is
 * a CouponSelectListener hears of the answer and of the ticked coupons after each tap.
 */
public class CouponListFragment extends BaseFragment {
    private static final String ARG_CHECKED = "checked_item_list";

    public interface CouponSelectListener {
        void onCouponsSelected(List<MallCouponObj> coupons);

        void onResultLoaded(MallCouponListResultObj result);
    }

    private final List<MallCouponObj> coupons = new ArrayList<>();
    private final ArrayList<MallCouponObj> checked = new ArrayList<>();
    private CouponHistoryAdapter adapter;

    public static CouponListFragment newInstance(ArrayList<MallCouponObj> checkedItems) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHECKED, checkedItems);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        List<MallCouponObj> given = (List<MallCouponObj>) getArguments().getSerializable(ARG_CHECKED);
        if (given != null) {
            checked.addAll(given);
        }
        rootView.findViewById(R.id.srl).setEnabled(false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CouponHistoryAdapter(mContext, coupons);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                showTick(row, coupons.get(recyclerView.getChildAdapterPosition(row)));
                row.setOnClickListener(v -> toggle(v, coupons.get(recyclerView.getChildAdapterPosition(v))));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        showLoading();
        addDisposable(ApiClient.getApi().getCoupons("0", mContext.getIntent().getStringExtra("cat"), null, null, 0, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallCouponListResultObj>>() {
                    @Override
                    public void onNext(Result<MallCouponListResultObj> result) {
                        if (!isActive()) return;
                        coupons.clear();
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
                            host().onResultLoaded(result.getResult());
                            host().onCouponsSelected(ticked());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                    }
                }));
    }

    private boolean isTicked(MallCouponObj coupon) {
        for (MallCouponObj c : checked) {
            if (c.getKey() != null && c.getKey().equals(coupon.getKey())) return true;
        }
        return false;
    }

    /** The loaded coupons that are ticked, in the list's order. */
    private List<MallCouponObj> ticked() {
        List<MallCouponObj> list = new ArrayList<>();
        for (MallCouponObj c : coupons) {
            if (isTicked(c)) list.add(c);
        }
        return list;
    }

    private void toggle(View row, MallCouponObj coupon) {
        if (isTicked(coupon)) {
            for (int i = checked.size() - 1; i >= 0; i--) {
                if (coupon.getKey() != null && coupon.getKey().equals(checked.get(i).getKey())) checked.remove(i);
            }
        } else {
            checked.add(coupon);
        }
        showTick(row, coupon);
        if (host() != null) {
            host().onCouponsSelected(ticked());
        }
    }

    private void showTick(View row, MallCouponObj coupon) {
        row.setSelected(isTicked(coupon));
        row.setBackgroundColor(isTicked(coupon) ? ContextCompat.getColor(mContext, R.color.coupon_ticked_bg) : 0);
    }

    private CouponSelectListener host() {
        return getActivity() instanceof CouponSelectListener ? (CouponSelectListener) getActivity() : null;
    }
}
