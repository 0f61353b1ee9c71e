/*
 * Reports one target id to BbsReportUtils with the selected reason, detail and the fragment's
 * report link.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

import com.elneren.xiaoheihe.module.bbs.ReportReasonFragment
import com.elneren.xiaoheihe.module.bbs.utils.BbsReportUtils

/**
 * Each callback reuses the target id given at construction.
 */
internal class ReportReasonListener(
    private val targetId: String,
    private val fragment: PostCommentFragment,
) : ReportReasonFragment.ReportCallback {
    override fun onReasonSelected(report_reason: String, detail: String?, extra: String?) {
        BbsReportUtils.report(targetId, report_reason, detail, fragment.reportLink())
    }
}
