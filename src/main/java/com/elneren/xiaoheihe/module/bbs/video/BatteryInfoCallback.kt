/*
 * Ends the battery panel's loading state when the request finishes and, on success, forwards the
 * payload; each override runs the ResultObserver base handling first, then touches the binding.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.databinding.BatteryInfoBinding
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.LinkBatteryInfoObj

/**
 * 获取电池信息的网络请求回调。
 *
 * - 请求成功时隐藏加载视图，并调用 PostVideoUI.updateBatteryInfo()
 * - 请求失败时仅隐藏加载视图
 */
class BatteryInfoCallback(
    private val binding: BatteryInfoBinding,
    private val postVideoUI: PostVideoUI
) : ResultObserver<Result<LinkBatteryInfoObj>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        binding.loadingView.visibility = View.GONE
    }

    override fun onNext(result: Result<LinkBatteryInfoObj>) {
        super.onNext(result)
        binding.loadingView.visibility = View.GONE
        // result.result goes over unchecked, so updateBatteryInfo must cope with whatever the
        // response holds.
        PostVideoUI.updateBatteryInfo(this.postVideoUI, this.binding, result.result)
    }
}
