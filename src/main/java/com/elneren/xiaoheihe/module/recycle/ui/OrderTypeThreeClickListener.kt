/*
 * Opens CassetteOrderListActivity with the value 3 and dismisses the shared TopSheetDialog, but
 * only when a click passes ClickFilter. The dialog comes in a Ref.ObjectRef holder. Because it is
 * read at click time, the dialog may be assigned after the listener is created. onClick builds an
 * AspectJ join point around the clicked view from the static part the companion prepares once.
 * aroundClick then calls openOrderListAndDismiss for an allowed View or TabItem view.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.view.TopSheetDialog
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderTypeThreeClickListener(
    private val fragment: CassetteRecycleDiscoveryFragment,
    private val dialog: Ref.ObjectRef<TopSheetDialog?>
) : View.OnClickListener {
    private companion object {
        /**
         * Static part set once in init and used by every onClick.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            createJoinPoints()
        }

        private fun createJoinPoints() {
            val factory = Factory("CassetteRecycleDiscoveryFragment.kt", OrderTypeThreeClickListener::class.java)
            // These strings and the number are join point metadata only.
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.recycle.ui.CassetteRecycleDiscoveryFragment\$showMenuDialog\$2\$onBindViewHolder\$3", "android.view.View", "it", "", "void"),
                261
            )
        }

        // Runs the click body for every argument whose view passes the click filter
        @JvmStatic
        private fun aroundClick(
            orderTypeThreeClickListener: OrderTypeThreeClickListener,
            view: View?,
            proceedingJoinPoint: JoinPoint?,
            clickAspect: ClickAspect,
            proceedingJoinPoint2: ProceedingJoinPoint
        ) {
            // onClick gives a single argument, so the activity starts and the dialog dismisses at
            // most once per click.
            for (obj in proceedingJoinPoint2.args) {
                when (obj) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(obj)) {
                            openOrderListAndDismiss(orderTypeThreeClickListener, view, proceedingJoinPoint2)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(obj.view)) {
                            openOrderListAndDismiss(orderTypeThreeClickListener, view, proceedingJoinPoint2)
                        }
                    }
                }
            }
        }

        private fun openOrderListAndDismiss(orderTypeThreeClickListener: OrderTypeThreeClickListener, view: View?, proceedingJoinPoint: JoinPoint?) {
            // Same path as the other order-type listeners, but with 3 passed to getIntent.
            orderTypeThreeClickListener.fragment.startActivity(CassetteOrderListActivity.getIntent(CassetteRecycleDiscoveryFragment.accessMContext(orderTypeThreeClickListener.fragment), 3))
            // Dismissal comes after startActivity, and the !! throws NullPointerException when the
            // Ref is still empty.
            orderTypeThreeClickListener.dialog.element!!.dismiss()
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // The join point's only argument is the view, which aroundClick filters.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
