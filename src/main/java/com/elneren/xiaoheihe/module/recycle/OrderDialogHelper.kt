package com.elneren.xiaoheihe.module.recycle

import android.app.Dialog
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.view.DialogCallback
import com.elneren.xiaoheihe.view.DialogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The trade-in order's confirmed actions: cancel it, confirm the returned cartridge's receipt. */
object OrderDialogHelper {
    fun showCancelOrderDialog(activity: BaseActivity, orderId: String, onDone: () -> Unit) {
        confirm(activity, "确定取消该订单吗？", onDone) { ApiClient.getApi().cancelCassetteOrder(orderId) }
    }

    fun showConfirmReceiptDialog(activity: BaseActivity, orderId: String, onDone: () -> Unit) {
        confirm(activity, "确认已收到退回的物品吗？", onDone) { ApiClient.getApi().confirmCassetteOrder(orderId) }
    }

    private fun confirm(activity: BaseActivity, message: String, onDone: () -> Unit, request: () -> Observable<Result<*>>) {
        DialogUtils.showConfirmDialog(activity, null, message, "确定", "取消", object : DialogCallback {
            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                activity.addDisposable(request().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResultObserver<Result<*>>() {
                        override fun onNext(t: Result<*>) {
                            onDone()
                        }
                    }))
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
            }
        })
    }
}
