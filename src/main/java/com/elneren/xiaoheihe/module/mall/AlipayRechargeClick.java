/*
 * Click handler for the Alipay option in a pay-method chooser. It makes Alipay the only checked
 * box of the three and shows or hides the Alipay notice from the extra-info object. It then
 * reports "aliapp" to the listener and, in recharge mode, relabels the confirm button.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elneren.xiaoheihe.bean.mall.MallPayExtraInfo;
import com.elneren.xiaoheihe.utils.StringUtils;

final class AlipayRechargeClick implements View.OnClickListener {

    final CheckBox alipayBox;
    final CheckBox weixinBox;
    final CheckBox balanceBox;
    final MallPayExtraInfo payExtraInfo;
    final TextView alipayMsgView;
    final MallUtils.PayMethodListener payMethodListener;
    final boolean isRecharge;
    final TextView confirmButton;



    AlipayRechargeClick(CheckBox alipayBox, CheckBox weixinBox, CheckBox balanceBox, MallPayExtraInfo payExtraInfo, TextView alipayMsgView, MallUtils.PayMethodListener payMethodListener, boolean isRecharge, TextView confirmButton) {
        this.alipayBox = alipayBox;
        this.weixinBox = weixinBox;
        this.balanceBox = balanceBox;
        this.payExtraInfo = payExtraInfo;
        this.alipayMsgView = alipayMsgView;
        this.payMethodListener = payMethodListener;
        this.isRecharge = isRecharge;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View v) {
        alipayBox.setChecked(true);
        weixinBox.setChecked(false);
        balanceBox.setChecked(false);
        // The notice is read from payExtraInfo at click time rather than at construction, so an
        // update made to that object later, such as by the setters PayExtraInfoCallback calls,
        // shows up on the next click; an empty notice hides the view.
        if (!StringUtils.isEmpty(payExtraInfo.getAlipay_msg())) {
            alipayMsgView.setVisibility(View.VISIBLE);
            alipayMsgView.setText(payExtraInfo.getAlipay_msg());
        } else {
            alipayMsgView.setVisibility(View.GONE);
        }
        payMethodListener.onPayWaySelected("aliapp");
        // The label changes only in recharge mode; otherwise the confirm button keeps whatever
        // text it had.
        if (isRecharge) {
            confirmButton.setText("确认充值");
        }
    }
}
