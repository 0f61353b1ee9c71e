/*
 * Sends the report for the stored comment id once a reason is picked, tagged with the fragment's
 * report source. replyReason and replyDesc are not passed on.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.module.bbs.ReportReasonFragment
import com.elneren.xiaoheihe.module.bbs.utils.BbsReportUtils

class ReportReasonListener(
    private val commentId: String,
    private val fragment: PostCommentFragmentV2
) : ReportReasonFragment.ReportCallback {
    override fun onReasonSelected(reportReason: String, replyReason: String?, replyDesc: String?) {
        BbsReportUtils.report(commentId, reportReason, replyReason, fragment.getReportSource())
    }
}
