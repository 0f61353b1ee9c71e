package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.PaymentManager;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj;
import com.elneren.xiaoheihe.bean.mall.MallPayInfoObj;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A store order (route /mall/order_detail, extra or query "order_id"): its id (tap copies it), its
 * state, its products (tap opens one) and its CD keys (tap copies one), from mall/order/detail/v2/;
 * 申请退换货 opens the return page; a key's 激活 shows a card order's keys, else copies the key and opens
 * the order's activation link. An order waiting for payment (state "0") shows its checkout: coupon,
 * H币, pay way and agreement; mall/check/pay/ gives the price, 立即支付 opens the pay order
 * (pay/mall/unifiedorder) and pays it through PaymentManager; 取消订单 sends mall/cancel/orders/.
 */
@com.sankuai.waimai.router.annotation.RouterUri(path = "/mall/order_detail")
public class MallOrderDetailActivity extends BaseActivity implements PaymentManager.EventListener {
    private static final String EXTRA_ORDER_ID = "order_id";
    /** Request code of the coupon list (SelectCouponClickListener starts it with 2). */
    private static final int REQUEST_COUPON = 2;
    /** The order list shows a price for states above 0 other than 100: 0 is an order not paid yet. */
    private static final String STATE_UNPAID = "0";

    MallOrderDetailObj mOrder;
    private String mOrderId;
    String mGoodsId;
    View mMessageView;
    MallCouponObj mCoupon;
    KeyDescObj mCouponItem;
    /** The H币 used for this order, as typed (its last digit made 0). */
    String mCustomPrice;
    private MallPayInfoObj mPayInfo;
    private KeyDescObj mPayWay;
    private PaymentManager mPaymentManager;

    final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }
    };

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
        mGoodsId = mOrderId;
        mPaymentManager = new PaymentManager(this, this);
        mMessageView = findViewById(R.id.tv_message);
        mMessageView.setOnClickListener(new HideMessageClickListener(this));
        findViewById(R.id.tv_agreement).setOnClickListener(new OrderAgreementClickListener(this));
        findViewById(R.id.tv_pay).setOnClickListener(new ConditionalActionClickListener(this));
        findViewById(R.id.tv_cancel_order).setOnClickListener(new SecondaryActionClickListener(this));
        findViewById(R.id.tv_coupon).setOnClickListener(new SelectCouponClickListener(this));
        findViewById(R.id.tv_coupon_center).setOnClickListener(new CouponProtocolClickListener(this));
        findViewById(R.id.tv_coin).setOnClickListener(v -> showCoinDialog());
        findViewById(R.id.tv_pay_way).setOnClickListener(new OptionClickListener(this, getString(R.string.recharge_way),
                Arrays.asList(payWay("aliapp", R.string.ali_pay), payWay("wxapp", R.string.weixin_pay))));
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
        mMessageView.setVisibility(StringUtils.isEmpty(mOrder.getMessage()) ? View.GONE : View.VISIBLE);
        ((TextView) mMessageView).setText(mOrder.getMessage());
        boolean unpaid = STATE_UNPAID.equals(mOrder.getState());
        findViewById(R.id.vg_checkout).setVisibility(unpaid ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_coupon_center).setVisibility(StringUtils.isEmpty(mOrder.getCoupon_center_protocol()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_agreement)).setText(StringUtils.isEmpty(mOrder.getAgreement_title())
                ? getString(R.string.order_agreement) : mOrder.getAgreement_title());
        ShareInfoObj shareInfo = mOrder.getShare_info();
        View share = findViewById(R.id.tv_share);
        share.setVisibility(shareInfo == null ? View.GONE : View.VISIBLE);
        share.setOnClickListener(v -> showShareDialog(shareInfo));
        if (unpaid) {
            refreshPriceView();
            refreshOrderInfo();
        }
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
            row.setOnClickListener(new CopyCdkeyRowClickListener(this, cdkey));
            line.addView(row);
            TextView activate = new TextView(this);
            activate.setText(R.string.cdkey_activate);
            activate.setPadding(24, 0, 0, 0);
            activate.setOnClickListener(new ActivateCdkeyClickListener(this, cdkey));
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

    private KeyDescObj payWay(String key, int name) {
        KeyDescObj way = new KeyDescObj();
        way.setKey(key);
        way.setDesc(getString(name));
        return way;
    }

    /** The items' texts, one to pick; checked is the one shown as chosen (-1: none). The pick is the pay way. */
    void showOptionsDialog(String title, List<KeyDescObj> items, int checked) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getDesc();
        new android.app.AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(names, checked, (dialog, which) -> {
            mPayWay = items.get(which);
            ((TextView) findViewById(R.id.tv_pay_way)).setText(mPayWay.getDesc());
            dialog.dismiss();
        }).show();
    }

    /** The H币 to use: a field, 全部使用 (the order's coins), 确定, and the usage rules. */
    private void showCoinDialog() {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        input.setText(mCustomPrice);
        panel.addView(input);
        ContentDialog dialog = new ContentDialog(this, panel);
        panel.addView(textButton(R.string.use_all_coins, new FillTextClickListener(this, NumberUtils.parseLong(mOrder.getCoin()), input)));
        panel.addView(textButton(R.string.confirm, new EditTextConfirmClickListener(this, input, dialog)));
        panel.addView(textButton(R.string.usage_rules, new UsageRulesClickListener(this)));
        dialog.show();
    }

    /** The share panel: moments, WeChat, QQ, 取消. */
    private void showShareDialog(ShareInfoObj shareInfo) {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        ContentDialog dialog = new ContentDialog(this, panel);
        panel.addView(textButton(R.string.share_moments, new ShareInfoClickListener(this, shareInfo, dialog)));
        panel.addView(textButton(R.string.share_wechat, new WeixinShareInfoClickListener(this, shareInfo, dialog)));
        panel.addView(textButton(R.string.share_qq, new ShareWithDialogClickListener(this, shareInfo, dialog)));
        panel.addView(textButton(R.string.cancel, new DismissDialogClickListener(this, dialog)));
        dialog.show();
    }

    private TextView textButton(int text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(listener);
        return view;
    }

    /** The chosen coupon or purchase code, the H币 used and the price to pay. */
    void refreshPriceView() {
        ((TextView) findViewById(R.id.tv_coupon)).setText(mCouponItem != null ? mCouponItem.getKey()
                : mCoupon != null ? mCoupon.getName() : getString(R.string.choose_coupon));
        ((TextView) findViewById(R.id.tv_coin)).setText(mCustomPrice == null ? getString(R.string.use_coins)
                : getString(R.string.h_coin) + " " + mCustomPrice);
        ((TextView) findViewById(R.id.tv_price)).setText(mPayInfo == null ? "" : "¥" + NumberUtils.formatNumber(NumberUtils.parseDouble(mPayInfo.getPay_price()) / 100));
    }

    /** Asks the server for the price with the chosen coupon, code and H币 (mall/check/pay/). */
    void refreshOrderInfo() {
        mPayInfo = null;
        addDisposable(ApiClient.getApi().checkMallPay(mOrderId, mCoupon != null ? mCoupon.getKey() : null,
                        mCouponItem != null ? mCouponItem.getKey() : null, mCustomPrice, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallPayInfoObj>>() {
                    @Override
                    public void onNext(Result<MallPayInfoObj> result) {
                        if (!isActive()) return;
                        mPayInfo = result.getResult();
                        refreshPriceView();
                    }
                }));
    }

    boolean isAgreed() {
        return ((CheckBox) findViewById(R.id.cb_agreement)).isChecked();
    }

    /** The price is checked with the server and a pay way is chosen. */
    boolean isPaymentReady() {
        return mPayInfo != null && mPayWay != null;
    }

    /** Asks for what 立即支付 waits for: the agreement accepted, a pay way. */
    void requestAgreement() {
        ToastUtils.show(getString(R.string.mall_pay_request));
    }

    /** Pays the order's price through the pay way's service. */
    void submitOrder() {
        mPaymentManager.startPay("aliapp".equals(mPayWay.getKey()) ? PaymentManager.PAY_TYPE_ALI : PaymentManager.PAY_TYPE_WEIXIN,
                mPayInfo.getPay_price());
    }

    /** Cancels the order (confirmed) and shows it again. */
    void onSecondaryAction() {
        new android.app.AlertDialog.Builder(this).setMessage(R.string.cancel_order)
                .setPositiveButton(R.string.confirm, (dialog, which) -> addDisposable(ApiClient.getApi().getCancelOrders(mOrderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResultObserver<Result>() {
                            @Override
                            public void onNext(Result result) {
                                if (isActive()) refreshOrderDetail();
                            }
                        })))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private Observable<Result<PayOrderObj>> payOrder(String payType, String price) {
        return ApiClient.getApi().getMallPayOrder(mOrderId, mOrder.getOrder_type(), payType, price,
                mCoupon != null ? mCoupon.getKey() : null, mCouponItem != null ? mCouponItem.getKey() : null, mCustomPrice);
    }

    @Override
    public Observable<Result<PayOrderObj>> requestWeixinOrder(String totalPrice) {
        return payOrder("wxapp", totalPrice);
    }

    @Override
    public Observable<Result<PayOrderObj>> requestAliOrder(String totalPrice) {
        return payOrder("aliapp", totalPrice);
    }

    @Override
    public void onPaySuccess() {
        ToastUtils.show("支付成功");
        refreshOrderDetail();
    }

    @Override
    public void onPayFailed() {
        ToastUtils.show("支付失败");
        refreshOrderDetail();
    }

    @Override
    public void onPayCancel(String msg) {
        ToastUtils.show(msg);
        refreshOrderDetail();
    }

    @Override
    public void onPayError(String msg) {
        ToastUtils.show("支付失败");
    }

    @Override
    public void updateCoin(WeixinQueryObj queryObj) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK && data != null) {
            mCoupon = (MallCouponObj) data.getSerializableExtra("coupon");
            mCouponItem = null;
            refreshPriceView();
            refreshOrderInfo();
        }
    }
}
