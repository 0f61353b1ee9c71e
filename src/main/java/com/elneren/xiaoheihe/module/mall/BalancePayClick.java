/*
 * Click handler for the balance option: it checks only the balance box, hides the Alipay notice
 * view, reports "hbalance" to the listener and, in recharge mode, sets the confirm button text.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

final class BalancePayClick implements View.OnClickListener {

    final CheckBox alipayBox;
    final CheckBox weixinBox;
    final CheckBox balanceBox;
    final TextView alipayMsgView;
    final MallUtils.PayMethodListener payMethodListener;
    final boolean isRecharge;
    final TextView confirmButton;


    BalancePayClick(CheckBox alipayBox, CheckBox weixinBox, CheckBox balanceBox, TextView alipayMsgView, MallUtils.PayMethodListener payMethodListener, boolean isRecharge, TextView confirmButton) {
        this.alipayBox = alipayBox;
        this.weixinBox = weixinBox;
        this.balanceBox = balanceBox;
        this.alipayMsgView = alipayMsgView;
        this.payMethodListener = payMethodListener;
        this.isRecharge = isRecharge;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View v) {
        alipayBox.setChecked(false);
        weixinBox.setChecked(false);
        balanceBox.setChecked(true);
        // Unlike the Alipay handler, no notice text is consulted here; the view is hidden whatever
        // the extra info holds.
        alipayMsgView.setVisibility(View.GONE);
        payMethodListener.onPayWaySelected("hbalance");
        // Outside recharge mode the button text is left as it was.
        if (isRecharge) {
            confirmButton.setText("确认支付");
        }
    }
}
