/*
 * Click handler for the refund button: it opens a CustomDialog asking whether to start a refund
 * and hands itself to both buttons, so RefundConfirmClick can read the activity, order id, refund
 * dialog and completion listener stored here.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.view.CustomDialog;

final class RefundConfirmDialogClick implements View.OnClickListener {

    final BaseActivity activity;
    final String orderId;
    final ContentDialog contentDialog;
    final MallUtils.RefundCompleteListener refundCompleteListener;

    RefundConfirmDialogClick(BaseActivity activity, String orderId, ContentDialog contentDialog, MallUtils.RefundCompleteListener refundCompleteListener) {
        this.activity = activity;
        this.orderId = orderId;
        this.contentDialog = contentDialog;
        this.refundCompleteListener = refundCompleteListener;
    }

    @Override
    public void onClick(View v) {
        // No request is sent on this click; the refund call happens only after the user taps the
        // positive button in the prompt.
        new CustomDialog.DialogBuilder(activity)
                .setTitle("是否发起退款")
                .setPositiveButton(R.string.confirm, new RefundConfirmClick(RefundConfirmDialogClick.this))
                .setNegativeButton(R.string.cancel, new RefundCancelClick(RefundConfirmDialogClick.this))
                .show();
    }
}
