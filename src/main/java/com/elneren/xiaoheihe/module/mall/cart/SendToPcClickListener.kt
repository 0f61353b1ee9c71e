/*
 * Click handler that logs a send-to-PC event. When the product has send_to_pc data with a kid, it
 * sends a sendToPc request on the io scheduler. The result is delivered on the main thread to a
 * ResultObserver.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.view.View
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.bean.mall.cart.MallProductActionObj
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.elneren.xiaoheihe.databinding.ItemCdkeyBinding

class SendToPcClickListener(
    private val product: MallProductActionObj,
    private val itemBinding: ItemCdkeyBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Logged on every click, even when no request is sent.
        EventLogManager.logEvent("4", "/mall/send_to_pc", null, null)
        product.send_to_pc?.let { itPcModel ->
            itPcModel.kid?.toInt()?.let { kid ->
                runCatching {
                    ApiClient.getApi().sendToPc(kid.toInt())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(ResultObserver())
                }.onFailure { err ->
                    HBLog.v("[MallCartUtils] send_to_pc net request fall, error: " + err)
                }
            }
        }
    }

}
