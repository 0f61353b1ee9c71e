/*
 * Receives a link battery info result for a video view holder and hides the holder's loading view
 * whether the request fails or succeeds. On success, it also passes the result's payload to the UI
 * for binding.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.bbs.LinkBatteryInfoObj
import com.elneren.xiaoheihe.module.bbs.video.databinding.VideoViewHolder

class LinkBatteryInfoSubscriber internal constructor(
    private val holder: VideoViewHolder,
    private val ui: PostVerticalVideoUI,
) : ResultObserver<com.elneren.xiaoheihe.bean.Result<LinkBatteryInfoObj>>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        holder.loadingView.visibility = View.GONE
    }

    override fun onNext(result: com.elneren.xiaoheihe.bean.Result<LinkBatteryInfoObj>) {
        super.onNext(result)
        holder.loadingView.visibility = View.GONE
        // The loading view is hidden first; result.result is passed on without any check.
        ui.bindLinkBatteryInfo(holder, result.result)
    }
}
