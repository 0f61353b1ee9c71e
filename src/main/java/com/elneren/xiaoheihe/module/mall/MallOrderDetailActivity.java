package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A store order (route /mall/order_detail, extra or query "order_id"): its id (tap copies it), its
 * state, its products (tap opens one) and its CD keys (tap copies one), from mall/order/detail/v2/;
 * 申请退换货 opens the return page.
 */
@com.sankuai.waimai.router.annotation.RouterUri(path = "/mall/order_detail")
public class MallOrderDetailActivity extends BaseActivity {
    private static final String EXTRA_ORDER_ID = "order_id";

    MallOrderDetailObj mOrder;
    private String mOrderId;

    public static Intent getIntent(Context context, String orderId) {
        return new Intent(context, MallOrderDetailActivity.class).putExtra(EXTRA_ORDER_ID, orderId);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_mall_order_detail);
        mTitleBar.setTitle(getString(R.string.order_detail));
        Uri data = getIntent().getData();
        mOrderId = getIntent().hasExtra(EXTRA_ORDER_ID) || data == null
                ? getIntent().getStringExtra(EXTRA_ORDER_ID) : data.getQueryParameter(EXTRA_ORDER_ID);
        findViewById(R.id.tv_order_id).setOnClickListener(new CopyOrderIdClickListener(this));
        findViewById(R.id.tv_feedback).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.tv_return).setOnClickListener(new ReturnReplacementClickListener(this));
        showLoading();
        refreshOrderDetail();
    }

    @Override
    protected void reloadData() {
        refreshOrderDetail();
    }

    void refreshOrderDetail() {
        addDisposable(ApiClient.getApi().getMallOrderDetail(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallOrderDetailObj>>() {
                    @Override
                    public void onNext(Result<MallOrderDetailObj> result) {
                        if (!isActive()) return;
                        mOrder = result.getResult();
                        bindOrder();
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                    }
                }));
    }

    private void bindOrder() {
        ((TextView) findViewById(R.id.tv_order_id)).setText(getString(R.string.order_id_format, mOrder.getOrder_id()));
        ((TextView) findViewById(R.id.tv_order_state)).setText(mOrder.getState_desc());
        ViewGroup skus = findViewById(R.id.vg_skus);
        skus.removeAllViews();
        for (int i = 0; mOrder.getSkus() != null && i < mOrder.getSkus().size(); i++) {
            TextView row = new TextView(this);
            row.setText(mOrder.getSkus().get(i).getName());
            row.setOnClickListener(new SkuDetailClickListener(this, mOrder.getSkus().get(i)));
            skus.addView(row);
        }
        ViewGroup keys = findViewById(R.id.vg_cdkeys);
        keys.removeAllViews();
        if (mOrder.getCdkeys() == null) return;
        for (String cdkey : mOrder.getCdkeys()) {
            TextView row = new TextView(this);
            row.setText(cdkey);
            row.setOnClickListener(new CopyCdkeyClickListener2(this, cdkey));
            keys.addView(row);
        }
    }
}
