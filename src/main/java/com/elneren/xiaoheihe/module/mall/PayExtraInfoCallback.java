/*
 * Network callback for the pay-extra-info request that updates an open pay dialog. When profit
 * display is on and the server returns a positive profit, it shows the profit row and wires its
 * action to RechargeDialogClick. It then copies non-empty Alipay and WeChat notices into the given
 * MallPayExtraInfo. It also refreshes the notice view for whichever of those two boxes is checked.
 * Handlers such as AlipayRechargeClick read notices from a MallPayExtraInfo at click time, so when
 * the same instance is shared, a later click shows what was stored here.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.MallPayExtraInfo;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

final class PayExtraInfoCallback extends ResultObserver<Result<MallPayExtraInfo>> {

    final boolean showProfit;
    final View profitLayout;
    final TextView profitText;
    final TextView profitAction;
    final BaseActivity activity;
    final ContentDialog contentDialog;
    final MallPayExtraInfo payExtraInfo;
    final CheckBox alipayBox;
    final TextView msgView;
    final CheckBox weixinBox;


    PayExtraInfoCallback(boolean showProfit, View profitLayout, TextView profitText, TextView profitAction, BaseActivity activity, ContentDialog contentDialog, MallPayExtraInfo payExtraInfo, CheckBox alipayBox, TextView msgView, CheckBox weixinBox) {
        this.showProfit = showProfit;
        this.profitLayout = profitLayout;
        this.profitText = profitText;
        this.profitAction = profitAction;
        this.activity = activity;
        this.contentDialog = contentDialog;
        this.payExtraInfo = payExtraInfo;
        this.alipayBox = alipayBox;
        this.msgView = msgView;
        this.weixinBox = weixinBox;
    }

    @Override
    public void onNext(Result<MallPayExtraInfo> result) {
        // All four conditions must hold: showProfit, a result body, a non-null profit string and a
        // parsed value above zero; otherwise the profit row is left as it was.
        if (showProfit && result.getResult() != null && result.getResult().getProfit() != null && NumberUtils.parseDouble(result.getResult().getProfit()) > 0) {
            Double profit = NumberUtils.parseDouble(result.getResult().getProfit());
            profitLayout.setVisibility(View.VISIBLE);
            // Profit is divided by 100 for both outputs: once formatted for display and once
            // truncated toward zero for the whole amount, so profit "1250" gives 12.5 for the
            // string and 12 for the integer.
            String profitStrYuan = NumberUtils.formatNumber(profit / 100);
            int profitIntYuan = (int) (profit / 100);
            profitText.setText(profitStrYuan + "，可兑换" + profitIntYuan + "元余额");
            profitAction.setOnClickListener(new RechargeDialogClick(PayExtraInfoCallback.this));
        }
        if (result.getResult() != null) {
            if (!StringUtils.isEmpty(result.getResult().getAlipay_msg())) {
                // Empty values from the server do not overwrite notices already held in
                // payExtraInfo.
                payExtraInfo.setAlipay_msg(result.getResult().getAlipay_msg());
            }
            if (!StringUtils.isEmpty(result.getResult().getWeixin_msg())) {
                payExtraInfo.setWeixin_msg(result.getResult().getWeixin_msg());
            }
            // Only the checked box's notice is shown; if neither Alipay nor WeChat is checked, for
            // example with balance selected, the notice view is left untouched.
            if (alipayBox.isChecked()) {
                if (!StringUtils.isEmpty(payExtraInfo.getAlipay_msg())) {
                    msgView.setText(payExtraInfo.getAlipay_msg());
                    msgView.setVisibility(View.VISIBLE);
                } else {
                    msgView.setVisibility(View.GONE);
                }
            } else if (weixinBox.isChecked()) {
                if (!StringUtils.isEmpty(payExtraInfo.getWeixin_msg())) {
                    msgView.setText(payExtraInfo.getWeixin_msg());
                    msgView.setVisibility(View.VISIBLE);
                } else {
                    msgView.setVisibility(View.GONE);
                }
            }
        }
    }

    // Failures are ignored silently.
    @Override
    public void onError(Throwable e) {
    }
}
