package com.elneren.xiaoheihe.module.account.wallet;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.PaymentManager;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PayOrderObj;
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj;
import com.elneren.xiaoheihe.bean.account.wallet.WalletInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;

import io.reactivex.Observable;

/**
 * My H-balance (the web protocol openHbalanceRecharge): the balance from pay/wallet/ and a top-up of
 * the amount asked (in yuan), paid through PaymentManager by WeChat Pay or Alipay; a paid top-up
 * sets RESULT_OK for the web page that asked.
 */
public class MyHcashActivity extends BaseActivity implements PaymentManager.EventListener {
    static final String EXTRA_AMOUNT = "amount";
    PaymentManager paymentManager;

    public static Intent getIntent(Context context) {
        return new Intent(context, MyHcashActivity.class);
    }

    public static Intent getIntentWithAmount(Context context, String amount) {
        return getIntent(context).putExtra(EXTRA_AMOUNT, amount);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_my_hcash);
        mTitleBar.setTitle(R.string.my_hcash);
        paymentManager = new PaymentManager(this, this);
        ((EditText) findViewById(R.id.et_amount)).setText(getIntent().getStringExtra(EXTRA_AMOUNT));
        loadBalance();
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.tv_weixin_pay).setOnClickListener(v -> pay(PaymentManager.PAY_TYPE_WEIXIN));
        findViewById(R.id.tv_ali_pay).setOnClickListener(v -> pay(PaymentManager.PAY_TYPE_ALI));
    }

    void loadBalance() {
        addDisposable(ApiClient.getApi().getWalletInfo()
                .compose(RxLifecycle.bindToLifecycle(this))
                .subscribeWith(new ResultObserver<Result<WalletInfoObj>>() {
                    @Override
                    public void onNext(Result<WalletInfoObj> result) {
                        ((TextView) findViewById(R.id.tv_balance)).setText(result.getResult().getHbalance());
                    }
                }));
    }

    /** The amount is in yuan; the order is opened in fen. */
    void pay(int payType) {
        int yuan = NumberUtils.parseInt(((EditText) findViewById(R.id.et_amount)).getText().toString().trim());
        if (yuan <= 0) {
            ToastUtils.show(getString(R.string.hcash_amount_hint));
            return;
        }
        paymentManager.startPay(payType, String.valueOf(yuan * 100));
    }

    @Override
    public void onPaySuccess() {
        ToastUtils.show("支付成功");
        setResult(RESULT_OK);
        loadBalance();
    }

    @Override
    public void onPayFailed() {
        ToastUtils.show("支付失败");
    }

    @Override
    public void onPayCancel(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onPayError(String msg) {
    }

    @Override
    public Observable<Result<PayOrderObj>> requestWeixinOrder(String totalPrice) {
        return ApiClient.getApi().getWxUnifiedOrder(totalPrice);
    }

    @Override
    public Observable<Result<PayOrderObj>> requestAliOrder(String totalPrice) {
        return ApiClient.getApi().payAliTradeApp(totalPrice);
    }

    @Override
    public void updateCoin(WeixinQueryObj queryObj) {
    }
}
