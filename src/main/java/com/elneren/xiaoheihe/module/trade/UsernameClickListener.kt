/*
 * Starts whatever Router.forContext builds from the item trade profile page's Context when a
 * tapped view passes the click check. Unlike the login-gated listeners, this one starts the route
 * with no login check. onClick wraps the tap in an AspectJ join point made from a static part that
 * the companion creates at class load, and aroundClick decides whether onClick_aroundBody0 runs.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UsernameClickListener(owner: ItemTradeProfileFragment) : View.OnClickListener {
    private val fragment: ItemTradeProfileFragment

    init {
        // The fragment is referenced only to get the Context for the router.
        fragment = owner
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            // Runs once at class load, so the static part is in place before any onClick.
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("ItemTradeProfileFragment.kt", UsernameClickListener::class.java)
            // The signature records a void onClick with View parameter it on a type under
            // ItemTradeProfileFragment, so the join point reports that type, not this one.
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initView\$2", "android.view.View", "it", "", "void"), 172)
        }

        @JvmStatic
        private fun onClick_aroundBody0(`this`: UsernameClickListener, it: View?, joinPoint: JoinPoint) {
            // No arguments are given to the router beyond the Context before start is called.
            Router.forContext(ItemTradeProfileFragment.mContextOf(`this`.fragment)).start()
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun aroundClick(`this`: UsernameClickListener, it: View?, joinPoint: JoinPoint, aspectOf: ClickAspect, pjp: ProceedingJoinPoint) {
            // Only the clicked view is in args, so the router starts at most once per tap. A null
            // view is skipped by both branches.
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
        // The join point is passed both as JoinPoint and as ProceedingJoinPoint, and aroundClick
        // reads its arguments from the latter.
        aroundClick(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
