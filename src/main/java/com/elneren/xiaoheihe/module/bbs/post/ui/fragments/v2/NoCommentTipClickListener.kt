/*
 * Handles a tap on the no-comment tip. A tip with a protocol is opened through the router, and any
 * other tip has its action handled by the fragment.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import android.view.View
import com.elneren.data.bean.community.BBSNoCommentTipObj
import com.elneren.xiaoheihe.base.router.Router

class NoCommentTipClickListener(
    private val tip: BBSNoCommentTipObj,
    private val fragment: PostCommentFragmentV2
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null protocol and an empty protocol both take the action path.
        if (tip.protocol.isNullOrEmpty()) {
            fragment.handleAction(tip.action)
        } else {
            Router.openProtocol(fragment.getHostActivity(), tip.protocol)
        }
    }
}
