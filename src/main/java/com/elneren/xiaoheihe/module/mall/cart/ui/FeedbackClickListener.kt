/*
 * Opens the feedback page when a view this listener is set on is clicked, provided ClickFilter
 * lets the click through. onClick wraps each click in an AspectJ join point, using a static part
 * the companion prepares once, and passes it to interceptFastClick. interceptFastClick checks the
 * clicked view held in that join point and only then calls openFeedback. openFeedback routes to
 * the feedback path through the activity it gets from the held fragment.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

    internal class FeedbackClickListener(private val fragment: MallCartOrderDetailFragment) : View.OnClickListener {
        companion object {
            /**
             * Shared by every instance of the listener. It is set once when the companion
             * initialises, so it is ready before any onClick can pair it with a listener and a
             * view.
             */
            private var clickJoinPoint: JoinPoint.StaticPart? = null

            init {
                val factory = Factory(
                    "MallCartOrderDetailFragment.kt",
                    FeedbackClickListener::class.java
                )
                clickJoinPoint = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.elneren.xiaoheihe.module.mall.cart.ui.MallCartOrderDetailFragment\$onGetOrderDetailCompleted\$4",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    574
                )
            }

            @JvmStatic
            fun openFeedback(listener: FeedbackClickListener, view: View?, joinPoint: JoinPoint) {
                // Both popup menus open the same path from their help entries: position 1 in
                // PopupMenuItemListener and position 0 in ServiceMenuItemListener.
                LinkRouter.openPath(MallCartOrderDetailFragment.getActivity(listener.fragment), "/setting/feedback")
            }

            // Runs the click body for every argument view the click filter lets through
            @JvmStatic
            fun interceptFastClick(
                listener: FeedbackClickListener,
                view: View?,
                joinPoint: JoinPoint,
                aspect: ClickAspect,
                proceedingJoinPoint: ProceedingJoinPoint
            ) {
                val args = proceedingJoinPoint.args

                // The join point built in onClick carries the clicked view as its only argument,
                // so this loop runs the body at most once per click. A null view matches neither
                // branch, and nothing opens.
                for (argument in args) {
                    if (argument is View) {
                        if (ClickFilter.isClickAllowed(argument)) {
                            openFeedback(listener, view, proceedingJoinPoint)
                        }
                    } else if (argument is EZTabLayout.TabItem) {
                        if (ClickFilter.isClickAllowed(argument.view)) {
                            openFeedback(listener, view, proceedingJoinPoint)
                        }
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            // The cast on the next line relies on the runtime's join point object also being a
            // ProceedingJoinPoint; if it is not, the click throws ClassCastException.
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            interceptFastClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
        }
    }
