/*
 * Handles share-panel actions for a video post page. Sharing to a platform needs a logged-in user
 * and sends the page's share image with the link description. Copying puts the share URL on the
 * clipboard and shows a toast. The other actions are passed to the current post fragment.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import com.elneren.hbcommon.utils.StringUtil
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.ClipboardUtils
import com.elneren.xiaoheihe.utils.LoginCheckUtils
import com.elneren.xiaoheihe.utils.ShareUtils
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.share.OnShareActionListener

class ShareActionListener(private val activity: VideoPostPageActivity) : OnShareActionListener {

    override fun shareToPlatform() {
        // When checkLogin returns false, nothing is shared.
        if (LoginCheckUtils.checkLogin(activity.mContext)) {
            // If the link info or its description is null, the text builder starts empty rather
            // than null.
            ShareUtils.share(
                activity.mContext,
                null,
                null,
                activity.getShareImage(),
                java.lang.StringBuilder(activity.getLinkInfo()?.description ?: ""),
                null,
                null
            )
        }
    }

    override fun copyShareLink() {
        // A missing or empty share URL skips both the copy and the success toast, so the user gets
        // no feedback.
        if (!StringUtil.isEmpty(activity.getLinkInfo()?.share_url)) {
            ClipboardUtils.copyText(activity.mContext, activity.getLinkInfo()?.share_url)
            ToastUtils.show(activity.mContext.getString(R.string.copy_link_successful))
        }
    }

    /**
     * This and the handlers below use safe calls, so a click does nothing when there is no post
     * fragment.
     */
    override fun onReportClick() {
        activity.getPostFragment()?.report()
    }

    override fun onLikeClick() {
        activity.getPostFragment()?.like()
    }

    override fun onCommentClick() {
        activity.getPostFragment()?.comment()
    }

    override fun onRefreshClick() {
        activity.getPostFragment()?.refresh()
    }

    override fun onFavoriteClick() {
        activity.getPostFragment()?.favorite()
    }

}
