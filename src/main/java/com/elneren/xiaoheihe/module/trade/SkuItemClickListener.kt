/*
 * Opens the SKU info screen for an ordered item when that item is clicked on the order detail
 * screen. The listener holds the item object and the activity. Each click becomes a join point
 * from a static part that the companion builds once. onClickAspect runs onClickBody only for a
 * view that ClickFilter allows, and onClickBody starts the screen only when the item has a SKU id.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.bean.mall.MallOrderDetailObj
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * obj is captured when the listener is created, so a click always refers to the item it was built
 * for, even if the activity's data changes later.
 */
internal class SkuItemClickListener(
    private val obj: MallOrderDetailObj,
    private val activity: TradeOrderDetailActivity
) : View.OnClickListener {

    companion object {
        /**
         * This is lateinit, so reading it before the companion init block has run would throw;
         * onClick can only run after that block.
         */
        private lateinit var joinPoint: JoinPoint.StaticPart

        @JvmStatic
        private fun onClickBody(
            listener: SkuItemClickListener,
            view: View,
            jp: JoinPoint
        ) {
            // When sku_id is empty by StringUtils.isEmpty, the click does nothing.
            if (!StringUtils.isEmpty(listener.obj.sku_id)) {
                // The activity's context both builds the SKU info intent and starts it.
                TradeOrderDetailActivity.getMContext(listener.activity).startActivity(
                    getTradeSkuInfoIntent(
                        TradeOrderDetailActivity.getMContext(
                            listener.activity
                        ), listener.obj.sku_id
                    )
                )
            }
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun onClickAspect(
            listener: SkuItemClickListener,
            view: View,
            jp: JoinPoint,
            aspect: ClickAspect,
            pjp: ProceedingJoinPoint
        ) {
            // Only the clicked view is in args, so at most one screen is started per click.
            for (arg in pjp.args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            onClickBody(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            onClickBody(listener, view, pjp)
                        }
                    }
                }
            }
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeOrderDetailActivity.kt", SkuItemClickListener::class.java)
            // Unlike the other signatures, the View parameter here is named "$noName_0", as given.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeOrderDetailActivity\$refreshradeItemCard\$1\$1", "android.view.View", "\$noName_0", "", "void"), 554)
        }

        init {
            initJoinPoints()
        }
    }

    override fun onClick(view: View) {
        val jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view)
        // The cast gives onClickAspect the same join point under its ProceedingJoinPoint type.
        onClickAspect(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }
}
