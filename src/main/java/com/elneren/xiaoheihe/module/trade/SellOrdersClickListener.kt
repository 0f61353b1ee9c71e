/*
 * Starts the order screen on its 1 variant from the item trade profile page, after the click check
 * passes and the user is logged in. onClick builds an AspectJ join point for the tap from a static
 * part set up once in the companion's init. aroundClick tests the join point's arguments and runs
 * onClick_aroundBody0 for each one that passes.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Opens TradeOrderActivity with argument 1 for a logged-in user. BuyOrdersClickListener opens the
 * same screen with 0.
 */
internal class SellOrdersClickListener(owner: ItemTradeProfileFragment) : View.OnClickListener {
    private val fragment: ItemTradeProfileFragment

    init {
        // The fragment is kept only to reach its Context for the login check and the launch.
        fragment = owner
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            // Filled at class load, so the static part exists before the first tap calls makeJP.
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("ItemTradeProfileFragment.kt", SellOrdersClickListener::class.java)
            // The signature describes a void onClick with View parameter it on a type under
            // ItemTradeProfileFragment, and those are the names the join point carries.
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initView\$9", "android.view.View", "it", "", "void"), 207)
        }

        @JvmStatic
        private fun onClick_aroundBody0(`this`: SellOrdersClickListener, it: View?, joinPoint: JoinPoint) {
            // If the user is not logged in, the tap ends without a launch.
            if (UserUtils.checkLogin(ItemTradeProfileFragment.mContextOf(`this`.fragment))) {
                // Passing 1 here, where BuyOrdersClickListener passes 0, is the only difference
                // between the two listeners.
                ItemTradeProfileFragment.mContextOf(`this`.fragment).startActivity(TradeOrderActivity.getIntent(ItemTradeProfileFragment.mContextOf(`this`.fragment), 1))
            }
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun aroundClick(`this`: SellOrdersClickListener, it: View?, joinPoint: JoinPoint, aspectOf: ClickAspect, pjp: ProceedingJoinPoint) {
            // args holds only the tapped view, so the body runs at most once per tap. A null view
            // matches neither branch, so the tap is dropped.
            for (arg in pjp.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        onClick_aroundBody0(`this`, it, pjp)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    onClick_aroundBody0(`this`, it, pjp)
                }
            }
        }
    }

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // aroundClick gets the join point as JoinPoint and again cast to ProceedingJoinPoint, and
        // reads its arguments from the second.
        aroundClick(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
