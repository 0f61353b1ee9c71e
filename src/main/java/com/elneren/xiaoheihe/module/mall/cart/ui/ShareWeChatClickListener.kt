/*
 * Shares an order's ShareInfoObj through ShareUtils.shareToWeixinCircleWithBundle when its button
 * is clicked, then dismisses the dialog it holds. onClick turns the click into a join point from
 * the static part the companion builds once, and passes it to interceptFastClick.
 * interceptFastClick reaches shareToPlatform only when ClickFilter allows the clicked view.
 * shareToPlatform selects a remote or bundled image, forwards the title, description, URL and the
 * fragment's report listener to ShareUtils, and closes the dialog.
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

    internal class ShareWeChatClickListener(
        private val shareInfo: ShareInfoObj,
        private val fragment: MallCartOrderDetailFragment,
        private val dialog: Dialog
    ) : View.OnClickListener {
        companion object {
            /**
             * Shared across all instances and assigned once during companion initialisation;
             * onClick combines it with this listener and the clicked view.
             */
            private var clickJoinPoint: JoinPoint.StaticPart? = null

            init {
                val factory = Factory(
                    "MallCartOrderDetailFragment.kt",
                    ShareWeChatClickListener::class.java
                )
                clickJoinPoint = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.elneren.xiaoheihe.module.mall.cart.ui.MallCartOrderDetailFragment\$showWeChatShareDialog\$1",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    0
                )
            }

            @JvmStatic
            fun shareToPlatform(listener: ShareWeChatClickListener, view: View?, joinPoint: JoinPoint) {
                //友盟分享
                val image = if (!StringUtils.isEmpty(listener.shareInfo.share_img)) {
                    // Taken when share_img is non-empty, with that string as the image source. An
                    // empty value falls through to the bundled share_thumbnail drawable, so an
                    // image is always supplied.
                    UMImage(MallCartOrderDetailFragment.getActivity(listener.fragment), listener.shareInfo.share_img)
                } else {
                    UMImage(MallCartOrderDetailFragment.getActivity(listener.fragment), R.drawable.share_thumbnail)
                }
                // The activity, the report listener and the image all come from the fragment and
                // the share info held by this listener, which was fixed at construction.
                ShareUtils.shareToWeixinCircleWithBundle(
                    MallCartOrderDetailFragment.getActivity(listener.fragment),
                    listener.shareInfo.share_title, listener.shareInfo.share_desc,
                    listener.shareInfo.share_url,
                    image, null, MallCartOrderDetailFragment.getReportListener(listener.fragment)
                )
                // The dialog closes after the share call returns, whatever its outcome, unless
                // that call throws.
                listener.dialog.dismiss()
            }

            // Runs the click body for every argument view the click filter lets through
            @JvmStatic
            fun interceptFastClick(
                listener: ShareWeChatClickListener,
                view: View?,
                joinPoint: JoinPoint,
                aspect: ClickAspect,
                proceedingJoinPoint: ProceedingJoinPoint
            ) {
                val args = proceedingJoinPoint.args

                // The only argument is the clicked view, so the share fires at most once per click
                // and not at all for a null view.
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
            // The cast holds only if the runtime's join point object is also a
            // ProceedingJoinPoint; otherwise ClassCastException is thrown before anything is
            // shared.
            interceptFastClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
        }
    }
