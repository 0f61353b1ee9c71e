/*
 * Positive button of the refund confirmation prompt. It closes the prompt and then sends the
 * refund request for the owner's order id on the io scheduler, handling the reply on the main
 * thread. On a reply it toasts the server message or a default success text, closes the refund
 * dialog and notifies the completion listener if one was given.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class RefundConfirmClick implements DialogInterface.OnClickListener {

    final RefundConfirmDialogClick owner;

    RefundConfirmClick(RefundConfirmDialogClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The subscription is added to the activity's CompositeDisposable, so disposing that
        // container also drops a reply still pending.
        owner.activity.getCompositeDisposable().add(ApiClient.getApi().applyRefund(owner.orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show("发起退款成功！");
                        }
                        if (owner.contentDialog != null && owner.contentDialog.isShowing()) {
                            owner.contentDialog.dismiss();
                        }
                        // The listener is optional; when it is null the toast and dialog close are
                        // the only visible results.
                        if (owner.refundCompleteListener != null) {
                            owner.refundCompleteListener.onRefundSuccess();
                        }
                    }
                }));
    }
}
