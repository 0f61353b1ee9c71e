/*
 * Observer for the charge request. Both outcomes hide chargeLoadingView, show chargeView again and
 * end with ui.onChargeFinished(). Only success refreshes the level, sets ui.charged and swaps the
 * battery icon.
 */
package com.elneren.xiaoheihe.module.bbs.video

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.TextLengthUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.bbs.video.databinding.VideoViewHolder

/**
 * 充电 API 完成回调：更新 UI、触发电量刷新
 */
class BatteryChargeSubscriber internal constructor(
    private val holder: VideoViewHolder,
    private val ui: PostVerticalVideoUI,
    private val batteryLevel: String,
) : ResultObserver<Result<*>>() {
    /** API 请求错误回调 */
    override fun onError(e: Throwable) {
        // Base error handling runs first, and charged is left unchanged on failure.
        super.onError(e)
        holder.chargeLoadingView.visibility = android.view.View.GONE
        holder.chargeView.visibility = android.view.View.VISIBLE
        ui.onChargeFinished()
    }

    /** API 请求成功回调：刷新电量并更新充电图标 */
    override fun onNext(result: Result<*>) {
        val refresh = ui.batteryRefreshAction
        if (refresh != null) {
            // batteryLevel is kept as a string and converted with TextLengthUtils.toInt only here;
            // when batteryRefreshAction is null, no refresh happens.
            refresh.doAction(TextLengthUtils.toInt(batteryLevel))
        }
        holder.chargeLoadingView.visibility = android.view.View.GONE
        holder.chargeView.visibility = android.view.View.VISIBLE
        ui.charged = true
        val bb = ui.batteryBinding
        if (bb != null) {
            bb.batteryIcon?.setImageResource(R.drawable.bbs_battery_filled_24x24)
        }
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white. The chain skips quietly if
        // batteryBinding or batteryIcon is null.
        ui.batteryBinding?.batteryIcon?.setImageTintList(
            android.content.res.ColorStateList.valueOf(-0x1)
        )
        ui.onChargeFinished()
    }
}
