/*
 * When the confirm dialog succeeds, requests a donation of amount, passed as a string, to the
 * post's reward target, with RewardDonateCallback handling the outcome; failure does nothing.
 */
package com.elneren.xiaoheihe.module.bbs.video

import com.elneren.xiaoheihe.utils.DialogHelper

class RewardPaymentCallback(
        private val postVideoUI: PostVideoUI,
        private val amount: Int
) : DialogHelper.ResultCallback<Any?> {

    override fun onSuccess(result: Any?) {
        //点击确定，打赏
        DialogHelper.requestDonate(postVideoUI.context, null, amount.toString(), postVideoUI.getRewardTarget(), RewardDonateCallback(postVideoUI))
    }

    override fun onFailure(result: Any?) {

    }
}
