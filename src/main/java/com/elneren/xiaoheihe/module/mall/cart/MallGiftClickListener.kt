/*
 * Handles taps on a gift entry. A non-empty present_pro link is opened through Router. Otherwise
 * CouponGivingActivity is started for a result, carrying the gift's coupon id and the product
 * name.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.mall.cart.MallProductActionObj
import com.elneren.xiaoheihe.module.game.CouponGivingActivity

class MallGiftClickListener(
    private val gift: MallProductActionObj.GiftObj,
    private val context: Context,
    private val product: MallProductActionObj,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!StringUtils.isEmpty(gift.present_pro)) {
            Router.openUrl(context, gift.present_pro)
        } else {
            // Uses the given context if it is a FragmentActivity, else the application's current
            // activity; if neither is one, nothing starts. Request code 2 is what the receiving
            // activity sees in its result.
            try {
                ((context as? FragmentActivity)
                    ?: (IxriLinApplication.instance().currentActivity() as? FragmentActivity))
                    ?.startActivityForResult(
                        CouponGivingActivity.newIntent(context, gift.coupon_id, product.name),
                        2
                    )
            } catch (e: ClassCastException) {
                HBLog.warn("[refreshOrderGiftItem]", e)
            }
        }
    }
}
