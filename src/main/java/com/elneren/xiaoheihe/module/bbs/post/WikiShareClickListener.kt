/*
 * Opens the share sheet for a wiki post when the title bar icon of WikiPostPageActivity is
 * clicked. onClick wraps the view in an AspectJ join point built from a static part that the
 * companion sets up once. dispatchClick runs sharePost only for arguments that ClickFilter allows.
 * sharePost reads the activity's link info and wiki related link, then hands title, description,
 * URL and an image to the post detail fragment.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import com.umeng.socialize.media.UMImage
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class WikiShareClickListener constructor(private val activity: WikiPostPageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view is the join point's single argument, so at most one share runs per
        // click.
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        /**
         * This prepares the shared static part before any instance handles a click.
         */
        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("WikiPostPageActivity.kt", WikiShareClickListener::class.java)

            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.WikiPostPageActivity\$updateTitleBarIcon\$1", "android.view.View", "it", "", "void"),
                53
            )
        }

        private fun sharePost(listener: WikiShareClickListener, it: View, pjp: JoinPoint) {
            // Without link info there is nothing to share, and no message is shown.
            if (listener.activity.getPostLinkInfo() == null) {
                return
            }

            // forward and its is_deleted must both be non-null before the deleted check applies;
            // otherwise sharing goes ahead.
            if (listener.activity.getPostLinkInfo()!!.forward != null && listener.activity.getPostLinkInfo()!!.forward.is_deleted != null) {
                val `is_deleted` = listener.activity.getPostLinkInfo()!!.forward.is_deleted
                // Only the exact string "1" blocks sharing: the user sees a toast and the method
                // stops before the fragment is reached.
                if ("1" == `is_deleted`) {
                    ToastUtils.show("原贴已被删除，无法转发")

                    return
                }
            }
            val fragment = listener.activity.getPostDetailFragment()
            // A missing fragment or a missing wiki related link ends the click silently.
            if (fragment != null && listener.activity.getWikiRelatedLink() != null) {
                // Falls back to the default thumbnail when the wiki entry has no images
                val image = if (!StringUtils.isEmpty(listener.activity.getWikiRelatedLink()?.imgs)) UMImage(listener.activity.getHostActivity(), listener.activity.getWikiRelatedLink()!!.imgs[0])
                else UMImage(listener.activity.getHostActivity(), R.drawable.share_thumbnail)
                // title, description and share_url are passed as they are, so any of them may
                // arrive as null.
                fragment.showShare(
                    listener.activity.getWikiRelatedLink()?.title, listener.activity.getWikiRelatedLink()?.description, listener.activity.getWikiRelatedLink()?.share_url,
                    image, true
                )
            }
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun dispatchClick(listener: WikiShareClickListener, it: View, pjp: JoinPoint, pjpwc: ClickAspect, pgj : ProceedingJoinPoint) {
            val args = pgj.args
            args.forEach { arg ->
                if (arg is View) {
                    // sharePost is skipped when the filter rejects the view.
                    if (ClickFilter.isClickAllowed(arg)) {
                        sharePost(listener, it, pgj)
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    // A tab item is filtered by the view it holds.
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        sharePost(listener, it, pgj)
                    }
                }
            }
        }
    }
}
