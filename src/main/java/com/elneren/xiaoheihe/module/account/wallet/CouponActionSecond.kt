/*
 * Packs a wallet activity and a coupon into a no-argument function that runs the activity's second
 * coupon action handler.
 */
package com.elneren.xiaoheihe.module.account.wallet

import com.elneren.xiaoheihe.bean.mall.MallCouponObj

class CouponActionSecond(private val activity: HBWalletActivity, private val coupon: MallCouponObj) : () -> Unit {
    override fun invoke() {
        HBWalletActivity.handleCouponSecondAction(activity, coupon)
    }
}
