package com.elneren.xiaoheihe.module.account.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.wallet.WalletInfoObj;
import com.elneren.xiaoheihe.bean.trade.WithdrawResult;
import com.elneren.xiaoheihe.module.account.MyWalletActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The wallet home (route /wallet): H-coin, balance and profit from pay/wallet/. The H-coin amount
 * opens its history; the entries are 充值 (H-coin top-up), 明细 (the wallet details) and 提现 (the
 * profit is withdrawn with pay/profit/all/withdraw/); 额度规则 opens the quota rules.
 */
@RouterUri(path = RouterPaths.WALLET)
public class HBWalletActivity extends BaseActivity {
    WalletInfoObj mWallet;

    static Context getMContext(HBWalletActivity activity) {
        return activity.mContext;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_hb_wallet);
        mTitleBar.setTitle(getString(R.string.my_wallet));
        findViewById(R.id.tv_hcoin).setOnClickListener(new ShowHcoinDialogListener(this));
        findViewById(R.id.tv_recharge).setOnClickListener(new InitViewFirstClickListener(this));
        findViewById(R.id.tv_detail).setOnClickListener(new InitViewSecondClickListener(this));
        findViewById(R.id.tv_withdraw).setOnClickListener(new InitViewThirdClickListener(this));
        findViewById(R.id.tv_quota_rules).setOnClickListener(new OpenCreditRulesListener(this));
        showLoading();
        refreshWallet();
    }

    @Override
    protected void reloadData() {
        refreshWallet();
    }

    void refreshWallet() {
        addDisposable(ApiClient.getApi().getWalletInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<WalletInfoObj>>() {
                    @Override
                    public void onNext(Result<WalletInfoObj> result) {
                        if (!isActive()) return;
                        mWallet = result.getResult();
                        ((TextView) findViewById(R.id.tv_hcoin)).setText(mWallet.getHcoin());
                        ((TextView) findViewById(R.id.tv_hbalance)).setText(mWallet.getHbalance());
                        ((TextView) findViewById(R.id.tv_profit)).setText(mWallet.getProfit());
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

    void handleFirstEntryClick() {
        startActivity(MyWalletActivity.createIntent(this, null));
    }

    void handleSecondEntryClick() {
        LinkRouter.openPath(this, RouterPaths.WALLET_DETAIL);
    }

    void handleThirdEntryClick() {
        EditText amount = new EditText(this);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amount.setHint(R.string.withdraw_amount);
        new AlertDialog.Builder(this)
                .setTitle(R.string.withdraw)
                .setView(amount)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> withdraw(amount.getText().toString()))
                .show();
    }

    private void withdraw(String amount) {
        addDisposable(ApiClient.getApi().withdrawProfit("alipay", "0", amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<WithdrawResult>>() {
                    @Override
                    public void onNext(Result<WithdrawResult> result) {
                        if (!isActive()) return;
                        ToastUtils.show(R.string.withdraw_submitted);
                        refreshWallet();
                    }
                }));
    }
}
