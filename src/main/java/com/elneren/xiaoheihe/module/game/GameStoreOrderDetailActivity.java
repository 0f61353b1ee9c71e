package com.elneren.xiaoheihe.module.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseResultObj;
import com.elneren.xiaoheihe.bean.game.GameRechargeInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;
import com.elneren.xiaoheihe.bean.mall.MallPayInfoObj;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A game store order: its state, keys, recharge cards, coupon, coins and price; pays, cancels and
 * shares it (store/get_order_detail/, store/purchase_game_v3/, store/cancel_order/).
 */
public class GameStoreOrderDetailActivity extends BaseActivity {
    private static final String EXTRA_ORDER_ID = "order_id";
    /** Request code of the coupon list (the coupon listeners start it with 5). */
    private static final int REQUEST_COUPON = 5;

    String mOrderId;
    GamePurchaseResultObj mOrderData;
    GameRechargeInfoObj rechargeInfo;
    MallPayInfoObj agreementInfo;
    MallCouponObj mSelectedCoupon;
    MallCouponObj mDefaultCoupon;
    KeyDescObj mSelectedCdkey;
    String mCoinAmount;
    View mProgressView;
    View mMessageView;
    private TextView mInfoView;
    private TextView mCouponView;
    private TextView mCoinView;
    private TextView mPriceView;
    private LinearLayout mKeysView;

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

    public static Intent newIntent(Context context, String orderId) {
        return new Intent(context, GameStoreOrderDetailActivity.class).putExtra(EXTRA_ORDER_ID, orderId);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_store_order_detail);
        mTitleBar.setTitle(getString(R.string.order_detail));
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mProgressView = findViewById(R.id.vg_progress);
        mMessageView = findViewById(R.id.tv_message);
        mInfoView = findViewById(R.id.tv_order_info);
        mCouponView = findViewById(R.id.tv_coupon);
        mCoinView = findViewById(R.id.tv_coin);
        mPriceView = findViewById(R.id.tv_price);
        mKeysView = findViewById(R.id.ll_keys);
        mMessageView.setOnClickListener(new HideMessageClickListener(this));
        mCouponView.setOnClickListener(new CouponSelectClickListener(this));
        mCoinView.setOnClickListener(new PanelClickListener(this));
        findViewById(R.id.tv_coupon_protocol).setOnClickListener(new CouponProtocolClickListener(this));
        findViewById(R.id.tv_rules).setOnClickListener(new OrderDetailRulesClickListener(this));
        findViewById(R.id.tv_feedback).setOnClickListener(new OrderDetailFeedbackClickListener(this));
        findViewById(R.id.tv_agreement).setOnClickListener(new AgreementDetailClickListener(this));
        findViewById(R.id.tv_recharge_agreement).setOnClickListener(new OrderDetailAgreementClickListener(this));
        findViewById(R.id.tv_cards).setOnClickListener(new CardKeysClickListener(this));
        findViewById(R.id.tv_game).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.tv_submit).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.tv_action).setOnClickListener(new OrderActionClickListener(this));
        findViewById(R.id.tv_refresh).setOnClickListener(new OrderDetailRefreshClickListener(this));
        findViewById(R.id.tv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.tv_reload).setOnClickListener(new OrderDetailReloadClickListener(this));
        loadOrderDetail(mOrderId, false, 0);
    }

    /** Loads the order after delaySeconds; silent keeps the shown page while it loads. */
    void loadOrderDetail(String orderId, boolean silent, int delaySeconds) {
        if (!silent) {
            mProgressView.setVisibility(View.VISIBLE);
        }
        addDisposable(ApiClient.getApi().getStoreOrderDetail(orderId)
                .delaySubscription(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GamePurchaseResultObj>>() {
                    @Override
                    public void onNext(Result<GamePurchaseResultObj> result) {
                        if (!isActive()) return;
                        mProgressView.setVisibility(View.GONE);
                        bindOrder(result.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mProgressView.setVisibility(View.GONE);
                        findViewById(R.id.tv_reload).setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void bindOrder(GamePurchaseResultObj order) {
        findViewById(R.id.tv_reload).setVisibility(View.GONE);
        mOrderData = order;
        if (order == null) return;
        rechargeInfo = order.getRecharge_info();
        agreementInfo = order.getAgreement();
        List<MallCouponObj> coupons = order.getCoupons();
        mDefaultCoupon = coupons != null && !coupons.isEmpty() ? coupons.get(0) : null;
        if (mSelectedCoupon == null) mSelectedCoupon = mDefaultCoupon;
        mInfoView.setText(String.format("%s\n%s", StringUtils.isEmpty(order.getName()) ? mOrderId : order.getName(),
                StringUtils.isEmpty(order.getState_desc()) ? "" : order.getState_desc()));
        mInfoView.setOnClickListener(new MarqueeTextClickListener(this, mInfoView));
        findViewById(R.id.tv_cards).setVisibility(rechargeInfo != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_recharge_agreement).setVisibility(rechargeInfo != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_agreement).setVisibility(agreementInfo != null ? View.VISIBLE : View.GONE);
        ShareInfoObj shareInfo = order.getShare_info();
        View shareView = findViewById(R.id.tv_share);
        shareView.setVisibility(shareInfo != null ? View.VISIBLE : View.GONE);
        if (shareInfo != null) shareView.setOnClickListener(new OrderDetailShareClickListener(this, shareInfo));
        bindKeys(order.getKeys());
        updateCoinView();
        updatePrice();
        refreshOrderInfo();
    }

    /** One row a key: the key (marquee on click), copy, copy and trade, use for this order. */
    private void bindKeys(List<KeyDescObj> keys) {
        mKeysView.removeAllViews();
        if (keys == null) return;
        for (KeyDescObj key : keys) {
            mKeysView.addView(keyRow(key));
        }
    }

    private View keyRow(KeyDescObj key) {
        LinearLayout row = new LinearLayout(this);
        TextView keyView = new TextView(this);
        keyView.setText(key.getKey());
        keyView.setSingleLine(true);
        keyView.setOnClickListener(new MarqueeLabelClickListener(this, keyView));
        row.addView(keyView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(button(R.string.copy, new CopyCdKeyClickListener(this, key)));
        row.addView(button(R.string.trade, new CopyCdKeyTradeClickListener(this, key)));
        row.addView(button(R.string.use, new SubmitSingleKeyClickListener(this, key)));
        return row;
    }

    private TextView button(int textId, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(textId);
        view.setPadding(16, 8, 16, 8);
        view.setOnClickListener(listener);
        return view;
    }

    /** The recharge cards' keys in a dialog, each with its copy button. */
    void showKeyDescs(ArrayList<KeyDescObj> keyDescs) {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (KeyDescObj keyDesc : keyDescs) {
            LinearLayout row = new LinearLayout(this);
            TextView text = new TextView(this);
            text.setText(String.format("%s  %s", keyDesc.getKey(), keyDesc.getDesc()));
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(button(R.string.copy, new CopyCdKeyOnlyClickListener(this, keyDesc)));
            list.addView(row);
        }
        ContentDialog dialog = new ContentDialog(this, list);
        list.addView(button(R.string.cancel, new OrderDetailDismissDialogClickListener(this, dialog)));
        dialog.show();
    }

    /** The coin panel: an amount field, a button that fills all the coins, confirm. */
    void handlePanelClick() {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (mCoinAmount != null) input.setText(mCoinAmount);
        panel.addView(input);
        ContentDialog dialog = new ContentDialog(this, panel);
        long coins = mOrderData != null ? com.elneren.xiaoheihe.utils.NumberUtils.parseLong(mOrderData.getCoin()) : 0;
        panel.addView(button(R.string.use_all_coins, new FillPriceClickListener(this, coins, input)));
        panel.addView(button(R.string.confirm, new ConfirmInputClickListener(this, input, dialog)));
        dialog.show();
    }

    void updateCoinView() {
        mCoinView.setText(mCoinAmount == null ? getString(R.string.use_coins) : mCoinAmount);
    }

    void updatePrice() {
        mCouponView.setText(mSelectedCdkey != null ? mSelectedCdkey.getKey()
                : mSelectedCoupon != null ? mSelectedCoupon.getName() : getString(R.string.choose_coupon));
    }

    /** Asks the server for the price with the chosen coupon, code and coins. */
    void refreshOrderInfo() {
        if (mOrderData == null) return;
        addDisposable(ApiClient.getApi().checkMallPay(mOrderId, mSelectedCoupon != null ? mSelectedCoupon.getKey() : null,
                        mSelectedCdkey != null ? mSelectedCdkey.getKey() : null, mCoinAmount, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallPayInfoObj>>() {
                    @Override
                    public void onNext(Result<MallPayInfoObj> result) {
                        if (!isActive()) return;
                        if (result.getResult() != null) agreementInfo = result.getResult();
                        mPriceView.setText(mOrderData.getPrice());
                    }
                }));
    }

    /** Uses the given purchase codes for this order (the first one). */
    void submitKeys(ArrayList<KeyDescObj> keys) {
        mSelectedCdkey = keys.isEmpty() ? null : keys.get(0);
        mSelectedCoupon = null;
        updatePrice();
        refreshOrderInfo();
    }

    /** Pays the order with the chosen coupon, purchase code and coins. */
    void submitOrder() {
        Map<String, String> params = new HashMap<>();
        if (mSelectedCoupon != null) params.put("coupon_id", mSelectedCoupon.getKey());
        if (mSelectedCdkey != null) params.put("purchase_code", mSelectedCdkey.getKey());
        mProgressView.setVisibility(View.VISIBLE);
        addDisposable(ApiClient.getApi().purchaseGameV3(mOrderId, params, mCoinAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(reloadObserver()));
    }

    void cancelOrder() {
        addDisposable(ApiClient.getApi().cancelStoreOrder(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(reloadObserver()));
    }

    private <T> ResultObserver<T> reloadObserver() {
        return new ResultObserver<T>() {
            @Override
            public void onNext(T result) {
                if (!isActive()) return;
                super.onNext(result);
                refreshData();
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) return;
                super.onError(e);
                mProgressView.setVisibility(View.GONE);
            }
        };
    }

    /** The order's game page. */
    void performAction() {
        if (mOrderData != null && !StringUtils.isEmpty(mOrderData.getAppid())) {
            new StartTargetActivityClickListener(this, mOrderData.getAppid(), null).onClick(findViewById(R.id.tv_game));
        }
    }

    /** The order's main button: pays an unpaid order, else reloads it. */
    void performOrderAction() {
        if (mOrderData != null && "unpaid".equals(mOrderData.getState())) {
            submitOrder();
        } else {
            refreshData();
        }
    }

    void refreshData() {
        loadOrderDetail(mOrderId, true, 0);
    }

    @Override
    protected void reloadData() {
        loadOrderDetail(mOrderId, false, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK && data != null) {
            mSelectedCoupon = (MallCouponObj) data.getSerializableExtra("coupon");
            mSelectedCdkey = null;
            updatePrice();
            refreshOrderInfo();
        }
    }

    /** The share panel: moments, chat, QQ. */
    void share(ShareInfoObj shareInfo) {
        LinearLayout panel = new LinearLayout(this);
        Dialog dialog = new ContentDialog(this, panel);
        panel.addView(button(R.string.share_moments, new ShareFirstClickListener(this, shareInfo, dialog)));
        panel.addView(button(R.string.share_wechat, new ShareSecondClickListener(this, shareInfo, dialog)));
        panel.addView(button(R.string.share_qq, new ShareThirdClickListener(this, shareInfo, dialog)));
        dialog.show();
    }
}
