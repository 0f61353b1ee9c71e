package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ToastUtils;
import java.util.ArrayList;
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
 * 申请退换货 opens the return page; a key's 激活 shows a card order's keys, else copies the key and opens
 * the order's activation link.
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
            android.widget.LinearLayout line = new android.widget.LinearLayout(this);
            TextView row = new TextView(this);
            row.setText(cdkey);
            row.setOnClickListener(new CopyCdkeyClickListener2(this, cdkey));
            line.addView(row);
            TextView activate = new TextView(this);
            activate.setText(R.string.cdkey_activate);
            activate.setPadding(24, 0, 0, 0);
            activate.setOnClickListener(new CopyCdkeyClickListener(this, cdkey));
            line.addView(activate);
            keys.addView(line);
        }
    }

    /** A Steam wallet card order's keys, to redeem on Steam. */
    void showSteamCardsDialog(ArrayList<String> cards) {
        showCardsDialog(R.string.steam_cards, cards);
    }

    /** A recharge card order's keys. */
    void showRechargeCardsDialog(ArrayList<String> cards) {
        showCardsDialog(R.string.recharge_cards, cards);
    }

    /** The cards' keys, one a line; 复制 copies them. */
    private void showCardsDialog(int title, ArrayList<String> cards) {
        String text = android.text.TextUtils.join("\n", cards);
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(text)
                .setPositiveButton(R.string.copy, (dialog, which) -> {
                    ((android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(text);
                    ToastUtils.show(getString(R.string.cdkey_copied));
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
