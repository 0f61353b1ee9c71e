package com.elneren.xiaoheihe.module.bbs.adapter

import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.xiaoheihe.utils.ReportUtils

/**
 * 上报广告评论的 ad_report 的 Runnable。
 * A Runnable that reports the comment's ad_report.
 */
internal class AdReportRunnable(private val comment: BBSCommentObj) : Runnable {
    override fun run() {
        // The comment's ad_report is read when run executes, not at construction.
        ReportUtils.report(comment.ad_report)
    }
}
