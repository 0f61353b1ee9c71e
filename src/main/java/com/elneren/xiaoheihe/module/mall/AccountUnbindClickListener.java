/*
 * Handles the unbind tap on one account row by opening a confirm/cancel dialog. Its confirm button
 * goes to UnbindConfirmListener, which reads this listener's adapter and account to call the
 * activity's unbindAccount.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.bean.mall.SellerAccountInfoObj;
import com.elneren.xiaoheihe.view.CustomDialog;

class AccountUnbindClickListener implements View.OnClickListener {
    final SellerAccountAdapter adapter;
    final SellerAccountInfoObj account;

    AccountUnbindClickListener(SellerAccountAdapter adapter, SellerAccountInfoObj account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // The dialog uses the activity's mActivity context, and the builder is given
        // setCancelable(false).
        new CustomDialog.DialogBuilder(adapter.activity.mActivity)
                .setMessage("移除后无法继续挂售该账号内余额，是否确认移除")
                .setPositiveButton("确定", new UnbindConfirmListener(AccountUnbindClickListener.this))
                .setNegativeButton("取消", new UnbindCancelListener(AccountUnbindClickListener.this))
                .setCancelable(false)
                .show();
    }
}
