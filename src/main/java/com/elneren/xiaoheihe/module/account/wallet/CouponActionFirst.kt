/*
 * Packs a wallet activity and a coupon into a no-argument function that runs the activity's first
 * coupon action handler.
 */
package com.elneren.xiaoheihe.module.account.wallet

import com.elneren.xiaoheihe.bean.mall.MallCouponObj

class CouponActionFirst(private val activity: HBWalletActivity, private val coupon: MallCouponObj) : () -> Unit {
    override fun invoke() {
        HBWalletActivity.handleCouponFirstAction(activity, coupon)
    }
}
