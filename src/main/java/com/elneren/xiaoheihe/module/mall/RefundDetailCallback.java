/*
 * Network callback that fills the refund detail view from the server's RefundDetailObj: the price,
 * the refund way's icon and name, an optional fee row and the tips text. A null result body leaves
 * every view untouched. When shown, the fee row opens the common-questions page through
 * CommonQuestionClick, which uses this callback's activity.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.RefundDetailObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;

final class RefundDetailCallback extends ResultObserver<Result<RefundDetailObj>> {

    final TextView refundPriceView;
    final ImageView payIconView;
    final TextView payNameView;
    final ViewGroup feeLayout;
    final TextView feeTitleView;
    final BaseActivity activity;
    final TextView tipsView;


    RefundDetailCallback(TextView refundPriceView, ImageView payIconView, TextView payNameView, ViewGroup feeLayout, TextView feeTitleView, BaseActivity activity, TextView tipsView) {
        this.refundPriceView = refundPriceView;
        this.payIconView = payIconView;
        this.payNameView = payNameView;
        this.feeLayout = feeLayout;
        this.feeTitleView = feeTitleView;
        this.activity = activity;
        this.tipsView = tipsView;
    }

    @Override
    public void onNext(Result<RefundDetailObj> result) {
        if (result.getResult() != null) {
            RefundDetailObj obj = result.getResult();
            // The price string is shown as returned with only the yuan sign in front, so "12.5"
            // appears as ¥12.5.
            refundPriceView.setText("¥" + obj.getRefund_price());
            // Only "wxapp" selects the WeChat icon and name; any other refund way, including null,
            // shows Alipay.
            if ("wxapp".equals(obj.getRefund_way())) {
                payIconView.setImageResource(R.drawable.weixinpay);
                payNameView.setText("微信");
            } else {
                payIconView.setImageResource(R.drawable.common_alipay_38x38);
                payNameView.setText("支付宝");
            }
            // An empty fee title hides the whole fee row; the click listener is attached only when
            // the row is shown.
            if (!StringUtils.isEmpty(obj.getFee_title())) {
                feeLayout.setVisibility(View.VISIBLE);
                feeTitleView.setText(obj.getFee_title());
                feeLayout.setOnClickListener(new CommonQuestionClick(RefundDetailCallback.this));
            } else {
                feeLayout.setVisibility(View.GONE);
            }
            // Tips are set without an empty check, so a null or empty value clears any earlier
            // text.
            tipsView.setText(obj.getTips());
        }
    }
}
