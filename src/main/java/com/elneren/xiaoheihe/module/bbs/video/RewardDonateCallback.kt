/*
 * After a donation succeeds, updates the post's donation summary in place and then restores the UI
 * state when uiStateCode is 2. If donateInfo is null, the summary step is skipped but the state
 * check still runs. The total rises only when me_donated was false. The current user is added to
 * users only when no entry already has the same userid.
 */
package com.elneren.xiaoheihe.module.bbs.video

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.utils.DialogHelper
import com.elneren.xiaoheihe.utils.LoginUtils

class RewardDonateCallback(private val postVideoUI: PostVideoUI) : DialogHelper.ResultCallback<Any?> {

    override fun onSuccess(o: Any?) {
        //更新打赏列表
        postVideoUI.donateInfo?.let { donateInfo ->
            if (donateInfo.me_donated == false) {
                // A null total stays null because of the safe call; otherwise, for example, 7
                // becomes 8.
                donateInfo.total = donateInfo.total?.plus(1)
                donateInfo.me_donated = true
            }
            val mineObj = BBSUserInfoObj()
            LoginUtils.getCurrentUser().let {
                mineObj.avatar = it.account_detail.avartar
                mineObj.userid = it.account_detail.userid
            }
            // users must not be null here. A list of three or more keeps its size, with the new
            // entry overwriting index 2. A shorter list grows by one; for example, two entries
            // become three.
            if (donateInfo.users!!.none { it.userid == mineObj.userid }) {
                if (donateInfo.users!!.size > 2) {
                    donateInfo.users!![2] = mineObj
                } else {
                    donateInfo.users!!.add(mineObj)
                }
            }

        }
        if (postVideoUI.uiStateCode == 2) {
            postVideoUI.restoreUiState()
        }
    }

    override fun onFailure(o: Any?) {

    }
}
