/*
 * Opens the screen for one message category when its row is tapped. The unread badge is hidden and
 * the category is marked read first. Then an A/B flag picks between two routes for the comment,
 * award and at categories, while follow and notify each have a single destination.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import android.view.View
import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.flyco.tablayout.widget.MsgView
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj
import com.elneren.xiaoheihe.module.bbs.UserNotifyListActivity

internal class MessageTypeClickListener(
    private val msgView: MsgView,
    private val fragment: MessageCenterFragment,
    private val type: String?,
    private val msg: BBSUserMsgObj,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Hiding the badge and calling markRead happen before the activity check, so they take
        // effect even when no navigation follows.
        msgView.visibility = View.GONE
        fragment.markRead(type)
        // The flag is queried on every tap rather than stored in the listener.
        val isEnableLinkDetail = ABTestUtils.getBoolean("improve_ab_testenable_link_detail_activity")
        val activity = fragment.activityOf()
        if (activity == null) return

        // comment, award and notify match ignoring case, while follow and at must match exactly;
        // an unmatched or null type navigates nowhere.
        if ("comment".equals(type, true)) {
            if (!isEnableLinkDetail) {
                Router.route(activity, "/message_center/comment_a")
                    .put("list_type", "0")
                    .putBoolean("prefer_friend_list", false)
                    .navigate()
            } else {
                // The sender's username is null when user_a is absent, and it is passed on as
                // null.
                Router.routeWithParams(
                    activity,
                    "/message_center/comment",
                    mapOf("name" to msg.user_a?.username),
                )
            }
        } else if ("award".equals(type, true)) {
            if (!isEnableLinkDetail) {
                Router.routeMessageType(
                    activity,
                    "1",
                    null,
                ).navigate()
            } else {
                Router.routeWithParams(
                    activity,
                    "/message_center/link_activity_notify",
                    mapOf("name" to msg.user_a?.username),
                )
            }
        } else if ("follow" == type) {
            // The follow category ignores the A/B flag.
            Router.routeMessageType(
                activity,
                "2",
                "4",
            ).navigate()
        } else if ("at" == type) {
            if (!isEnableLinkDetail) {
                Router.routeMessageType(
                    activity,
                    "2",
                    "16",
                ).navigate()
            } else {
                Router.routeWithParams(
                    activity,
                    "/message_center/at",
                    mapOf(
                        "name" to msg.user_a?.username,
                        "message_type" to "16",
                    ),
                )
            }
        } else if ("notify".equals(type, true)) {
            activity.startActivity(UserNotifyListActivity.createIntent(fragment.activityOf(), "0"))
        }
    }
}
