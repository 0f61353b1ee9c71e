/*
 * Click handler for an order gift. When state_pro is present, it opens that link. Otherwise it
 * asks MallCartUtils to show an exchange dialog for the product name, passing a
 * GiftExchangeShowAction that can later show a GameExchangeDialogFragment.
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
import com.elneren.xiaoheihe.module.game.GameExchangeDialogFragment

class GiftOnClickListener(
    private val gift: MallProductActionObj.GiftObj,
    val context: Context,
    private val product: MallProductActionObj
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!StringUtils.isEmpty(gift.state_pro)) {
            Router.openUrl(context, gift.state_pro)
        } else try {
            // With a null coupon_id no fragment is built, so the later show action does nothing.
            val exchangeFragment = gift.coupon_id?.let { GameExchangeDialogFragment.newInstance(it) }
            // Falls back to the top activity when the context is not a FragmentActivity
            MallCartUtils.showExchangeDialog(
                context,
                product.name.orEmpty(),
                GiftExchangeShowAction(exchangeFragment, context as? FragmentActivity ?: IxriLinApplication.getInstance().topActivity as FragmentActivity)
            )
        } catch (e: ClassCastException) {
            // Reached when neither the context nor the top activity is a FragmentActivity; the
            // failure is only logged and no dialog appears.
            HBLog.warn("[refreshOrderGiftItem]", e)
        }
    }
}
