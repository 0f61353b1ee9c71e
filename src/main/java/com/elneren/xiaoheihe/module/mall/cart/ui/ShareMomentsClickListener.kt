/*
 * Shares an order's ShareInfoObj through ShareUtils.shareToWeixinWithBundle when its button is
 * clicked, then closes the dialog it was given. onClick wraps the click in a join point built from
 * the companion's shared static part. interceptFastClick passes control to shareToPlatform only if
 * ClickFilter allows the clicked view. shareToPlatform picks an image and hands the title,
 * description, URL, image and the fragment's report listener to ShareUtils before dismissing the
 * dialog.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.app.Dialog
import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.bean.ShareInfoObj
import com.elneren.xiaoheihe.utils.ShareUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import com.umeng.socialize.media.UMImage
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

    internal class ShareMomentsClickListener(
        private val shareInfo: ShareInfoObj,
        private val fragment: MallCartOrderDetailFragment,
        private val dialog: Dialog
    ) : View.OnClickListener {
        companion object {
            /**
             * Set once when the companion initialises and shared by every instance; onClick pairs
             * it with this listener and the clicked view on each click.
             */
            private var clickJoinPoint: JoinPoint.StaticPart? = null

            init {
                val factory = Factory(
                    "MallCartOrderDetailFragment.kt",
                    ShareMomentsClickListener::class.java
                )
                clickJoinPoint = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.elneren.xiaoheihe.module.mall.cart.ui.MallCartOrderDetailFragment\$showWeChatShareDialog\$2",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    0
                )
            }

            @JvmStatic
            fun shareToPlatform(listener: ShareMomentsClickListener, view: View?, joinPoint: JoinPoint) {
                // A non-empty share_img string is used as the image source. When
                // StringUtils.isEmpty reports it empty, the bundled share_thumbnail drawable is
                // used instead. Either way, the share call always receives an image.
                val image = if (!StringUtils.isEmpty(listener.shareInfo.share_img)) {
                    UMImage(MallCartOrderDetailFragment.getActivity(listener.fragment), listener.shareInfo.share_img)
                } else {
                    UMImage(MallCartOrderDetailFragment.getActivity(listener.fragment), R.drawable.share_thumbnail)
                }
                ShareUtils.shareToWeixinWithBundle(
                    MallCartOrderDetailFragment.getActivity(listener.fragment),
                    listener.shareInfo.share_title, listener.shareInfo.share_desc, listener.shareInfo.share_url,
                    image, null, MallCartOrderDetailFragment.getReportListener(listener.fragment)
                )
                // Dismissal happens after the share call returns, so the dialog closes whatever
                // that call did, unless it throws first.
                listener.dialog.dismiss()
            }

            // Runs the click body for every argument view the click filter lets through
            @JvmStatic
            fun interceptFastClick(
                listener: ShareMomentsClickListener,
                view: View?,
                joinPoint: JoinPoint,
                aspect: ClickAspect,
                proceedingJoinPoint: ProceedingJoinPoint
            ) {
                val args = proceedingJoinPoint.args

                // The only argument is the clicked view, so the share runs at most once per click.
                // It is skipped for a null view, which is neither a View nor a TabItem.
                for (argument in args) {
                    if (argument is View) {
                        if (ClickFilter.isClickAllowed(argument)) {
                            shareToPlatform(listener, view, proceedingJoinPoint)
                        }
                    } else if (argument is EZTabLayout.TabItem) {
                        if (ClickFilter.isClickAllowed(argument.view)) {
                            shareToPlatform(listener, view, proceedingJoinPoint)
                        }
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            // The cast expects the runtime's join point object to also be a ProceedingJoinPoint;
            // otherwise the click throws ClassCastException and nothing is shared.
            interceptFastClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
        }
    }
