/*
 * Handles a tap on a message's follow control by branching on the sender's follow status string.
 * Two of the statuses track an event and call the view model's follow request with a result
 * callback. The other two open a follow-options dialog, guarded by a check that the fragment is
 * still active.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import android.view.View
import com.elneren.hbcommon.analytics.Analytics
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj
import com.elneren.xiaoheihe.utils.AppStrings

internal class FollowClickListener(
    private val msg: BBSUserMsgObj,
    private val fragment: MessageCenterFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any status other than these four strings, including null, makes the tap do nothing.
        when {
            "0" == msg.getFollow_status() -> {
                Analytics.trackEvent("1", "message", msg.getUserid_a())
                fragment.getViewModel().followUser(msg.getUserid_a(), null, FollowResultCallback(fragment, msg))
            }

            "1" == msg.getFollow_status() -> {
                AppStrings.showFollowOptions(
                    fragment.getContext(),
                    msg.getUserid_a(),
                    UnfollowCallback(msg, fragment),
                    FragmentActiveChecker(fragment),
                )
            }

            "2" == msg.getFollow_status() -> {
                Analytics.trackEvent("1", "message", msg.getUserid_a())
                fragment.getViewModel().followUser(
                    msg.getUserid_a(),
                    null,
                    UnfollowResultCallback(fragment, msg),
                )
            }

            "3" == msg.getFollow_status() -> {
                // Here the activity check is a method reference on the fragment rather than a
                // FragmentActiveChecker object.
                AppStrings.showFollowOptions(
                    fragment.getContext(),
                    msg.getUserid_a(),
                    UnfollowActionCallback(msg, fragment),
                    fragment::isActive,
                )
            }
        }
    }
}
