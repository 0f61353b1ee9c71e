/*
 * Handles the confirm tap of the pay dialog by reading which box is checked. A balance payment
 * first passes a sufficiency check and then either opens a recharge prompt or pays through
 * MallUtils.payWithBalance, which is handed the dialog. Alipay or, failing that, WeChat goes to
 * the listener's onConfirmPay. Except for the balance payment branch, each branch closes the
 * dialog here if it is still showing.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.CheckBox;

import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.utils.NumberUtils;

final class PayConfirmClick implements View.OnClickListener {

    final CheckBox balanceBox;
    final String balance;
    final String price;
    final BaseActivity activity;
    final ContentDialog contentDialog;
    final MallUtils.PayMethodListener payMethodListener;
    final CheckBox alipayBox;


    PayConfirmClick(CheckBox balanceBox, String balance, String price, BaseActivity activity,
                    ContentDialog contentDialog, MallUtils.PayMethodListener payMethodListener, CheckBox alipayBox) {
        this.balanceBox = balanceBox;
        this.balance = balance;
        this.price = price;
        this.activity = activity;
        this.contentDialog = contentDialog;
        this.payMethodListener = payMethodListener;
        this.alipayBox = alipayBox;
    }

    @Override
    public void onClick(View v) {
        // Balance is tested first and Alipay second; any state with neither checked is treated as
        // WeChat and sends "wxapp".
        if (balanceBox.isChecked()) {
            // balance too low: ask to recharge the missing amount
            if (NumberUtils.parseLong(balance) < NumberUtils.parseLong(price) / 10) {
                // The shortfall is price/10 minus balance, divided by 100 and rounded up: price
                // "5000" with balance "300" gives (500 - 300) / 100 = 2.0, so needPay is 2, while
                // a shortfall of 250 gives 2.5, rounded to 3. The test uses parsed longs and this
                // sum uses parsed doubles.
                int needPay = (int) Math.ceil((NumberUtils.parseDouble(price) / 10 - NumberUtils.parseDouble(balance)) / 100);
                MallUtils.showRechargeDialog(activity, String.valueOf(needPay));
                // The pay dialog is closed after the recharge prompt has been opened.
                if (contentDialog != null && contentDialog.isShowing()) {
                    contentDialog.dismiss();
                }
            } else {
                MallUtils.payWithBalance(activity, price, contentDialog, payMethodListener);
            }
        } else {
            if (alipayBox.isChecked()) {
                payMethodListener.onConfirmPay("aliapp");
                if (contentDialog != null && contentDialog.isShowing()) {
                    contentDialog.dismiss();
                }
            } else {
                payMethodListener.onConfirmPay("wxapp");
                if (contentDialog != null && contentDialog.isShowing()) {
                    contentDialog.dismiss();
                }
            }
        }
    }
}
