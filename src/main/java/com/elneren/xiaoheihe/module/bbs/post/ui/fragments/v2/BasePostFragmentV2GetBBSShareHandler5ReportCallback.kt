/*
 * Report callback for a post. When a reason is chosen, it marks the post's view model as having a
 * report pending and sends the report for the post's link id through BbsReportUtils. The reason,
 * its text and its description pass straight through, and the fragment supplies the report source.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.module.bbs.ReportReasonFragment
import com.elneren.xiaoheihe.module.bbs.utils.BbsReportUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BasePostFragmentV2GetBBSShareHandler5ReportCallback(private val fragment: BasePostFragmentV2): ReportReasonFragment.ReportCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onReport(report_reason: String, reason_text: String?, reason_desc: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(report_reason, reason_text, reason_desc), this, changeQuickRedirect, false, 37567, arrayOf<Class<*>>(String::class.java,String::class.java,String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The flag is set before the report call, so it is already true while the report is being
        // made.
        fragment.getPostViewModel().reportPending = true
        BbsReportUtils.report(fragment.getPostViewModel().getLinkId(),report_reason,reason_text,fragment.getReportSource(),reason_desc)
    }

}
