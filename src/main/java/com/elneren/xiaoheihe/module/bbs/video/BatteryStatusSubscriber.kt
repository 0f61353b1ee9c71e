/*
 * Observes a request's result and restores the confirm dialog's content in both outcomes. An error
 * only swaps the loading view for the confirm view and hides the UI's loading. Success also
 * reports the parsed key to the battery refresh action, marks the UI charged, and paints both
 * battery icons filled and white.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.res.ColorStateList
import android.view.View
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.TextLengthUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.databinding.ChargeConfirmBinding

class BatteryStatusSubscriber(
    private val binding: ChargeConfirmBinding,
    private val ui: PostVideoUI,
    private val key: String,
) : ResultObserver<Result<*>>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        binding.loadingView.visibility = View.GONE
        binding.confirmView.visibility = View.VISIBLE
        ui.hideLoading()
    }

    override fun onNext(result: Result<*>) {
        // The key is parsed to an int before the refresh action receives it.
        ui.batteryRefreshAction?.doAction(TextLengthUtils.parseInt(key))
        binding.loadingView.visibility = View.GONE
        binding.confirmView.visibility = View.VISIBLE
        ui.charged = true
        ui.batteryBinding?.batteryIcon?.setImageResource(R.drawable.bbs_battery_filled_24x24)
        ui.batteryBinding?.batteryIcon?.imageTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        // The main binding's icon is set unconditionally, unlike the optional battery binding
        // above.
        ui.binding.batteryIcon.setImageResource(R.drawable.bbs_battery_filled_24x24)
        ui.binding.batteryIcon.imageTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        ui.hideLoading()
    }
}
