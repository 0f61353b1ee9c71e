/*
 * Shows a two-item order menu when a view this listener is set on is clicked, once ClickFilter
 * allows the click. onClick builds a join point from the companion's shared static part and hands
 * it to interceptFastClick. interceptFastClick checks the clicked view and then calls
 * showOrderMenu. showOrderMenu builds the label list and attaches a PopupMenuItemListener for the
 * same fragment, which decides what each tapped position does.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.view.popupmenu.HbPopupMenu
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

    internal class PopupMenuClickListener(private val fragment: MallCartOrderDetailFragment) : View.OnClickListener {
        companion object {
            /**
             * Built once in the companion's init block and reused for every click on every
             * instance; onClick combines it with this listener and the clicked view.
             */
            private var clickJoinPoint: JoinPoint.StaticPart? = null

            init {
                val factory = Factory(
                    "MallCartOrderDetailFragment.kt",
                    PopupMenuClickListener::class.java
                )
                clickJoinPoint = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.elneren.xiaoheihe.module.mall.cart.ui.MallCartOrderDetailFragment\$onGetOrderDetailCompleted\$2",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    532
                )
            }

            @JvmStatic
            fun showOrderMenu(listener: PopupMenuClickListener, view: View?, joinPoint: JoinPoint) {
                val pop = HbPopupMenu(MallCartOrderDetailFragment.getActivity(listener.fragment))
                // The label order is a contract with PopupMenuItemListener. Index 0 (cancel order)
                // leads to the cancel-order confirm dialog, and index 1 (help centre) leads to the
                // feedback path. Reordering or adding labels here needs a matching change there.
                val mList = ArrayList<String>()
                mList.add("取消订单")
                mList.add("帮助中心")
                // A new menu and a new item listener are created on every allowed click, so none
                // of them lives on between clicks.
                pop.show(view, mList, PopupMenuItemListener(listener.fragment))
            }

            // Runs the click body for every argument view the click filter lets through
            @JvmStatic
            fun interceptFastClick(
                listener: PopupMenuClickListener,
                view: View?,
                joinPoint: JoinPoint,
                aspect: ClickAspect,
                proceedingJoinPoint: ProceedingJoinPoint
            ) {
                val args = proceedingJoinPoint.args

                // The join point from onClick holds only the clicked view, so showOrderMenu runs
                // at most once per click. It does not run at all when the view is null, because
                // null matches neither type check.
                for (argument in args) {
                    if (argument is View) {
                        if (ClickFilter.isClickAllowed(argument)) {
                            showOrderMenu(listener, view, proceedingJoinPoint)
                        }
                    } else if (argument is EZTabLayout.TabItem) {
                        if (ClickFilter.isClickAllowed(argument.view)) {
                            showOrderMenu(listener, view, proceedingJoinPoint)
                        }
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            // The cast assumes the runtime's join point object is also a ProceedingJoinPoint;
            // otherwise this line throws ClassCastException before any menu is shown.
            interceptFastClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
        }
    }
