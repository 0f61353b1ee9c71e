/*
 * On click, opens the hashtag page for the post at the activity's selected index, but only when
 * the login check passes.
 */
package com.elneren.xiaoheihe.module.bbs

import android.view.View
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.utils.UserUtils

class HashtagClickListener(private val activity: ActColumnActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (UserUtils.checkLogin(activity.mContext)) {
            // A null post passes a null hashtag name to the router, and selectedIndex must lie
            // inside keyDescList.
            LinkRouter.buildHashtag(
                activity.mContext,
                null,
                activity.keyDescList[activity.selectedIndex].post?.hashtag_name,
                false
            ).start()
        }
    }
}
