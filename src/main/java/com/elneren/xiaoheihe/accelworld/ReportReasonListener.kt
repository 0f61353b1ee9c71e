/*
 * Receives the reason chosen in ReportReasonFragment, updates the report label in the share
 * dialog, and submits the report through BbsReportUtils with the manager's link id and report
 * source. The manager's isReported flag is shared state: it picks the label's text and colour, and
 * is set to true after every report.
 */
package com.elneren.xiaoheihe.accelworld

import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.bbs.ReportReasonFragment
import com.elneren.xiaoheihe.module.bbs.utils.BbsReportUtils
import com.elneren.xiaoheihe.utils.ResUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ReportReasonListener constructor(
        private val manager: BBSShareDialogManager,
        private val textView: TextView
) : ReportReasonFragment.ReportCallback {

    override fun onReport(reportReason: String, detail: String?, extra: String?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(reportReason, detail, extra), this, changeQuickRedirect, false, 19227, arrayOf(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            // The label follows the flag's value from before this report. An already reported link
            // shows the report text in the tertiary colour; otherwise the label shows the reported
            // text in the primary colour.
            if (manager.isReported) {
                textView.text = ResUtils.getString(R.string.report)
                textView.setTextColor(ResUtils.getColor(R.color.general_color_text_3_day_night))
            } else {
                textView.text = ResUtils.getString(R.string.reported)
                textView.setTextColor(ResUtils.getColor(R.color.general_color_text_1_day_night))
            }
            // Set after the label is chosen, so a second report through the same manager takes the
            // first branch.
            manager.isReported = true
            // Sent in both branches, so reporting again still submits a new report.
            BbsReportUtils.reportLink(manager.linkId, reportReason, detail, manager.reportSource, extra)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
