/*
 * When the dialog succeeds, starts the intent built by MyHriceActivity.createIntentWithSource with
 * source tag "donate_article"; failure does nothing.
 */
package com.elneren.xiaoheihe.module.bbs.video

import com.elneren.hbwallet.MyHriceActivity
import com.elneren.xiaoheihe.utils.DialogHelper
import com.elneren.xiaoheihe.utils.IntentUtils

class RewardRechargeCallback(private val postVideoUI: PostVideoUI) : DialogHelper.ResultCallback<Any?> {

    override fun onSuccess(o: Any?) {
        // 跳转充值页面
        IntentUtils.startActivity(postVideoUI.context, MyHriceActivity.createIntentWithSource(postVideoUI.context, "donate_article"))
    }

    override fun onFailure(o: Any?) {

    }
}
