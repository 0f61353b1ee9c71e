package com.elneren.feature.feeds.view.report

import com.airbnb.epoxy.VisibilityState
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.viewmodel.intents.ReportItemIntent
import com.elneren.hbcommon.bean.ads.ADReportItem

/**
 * Turns the feed items' visibility changes into report intents. Ad reports go to the ad
 * service, which this build does not have (stand-in: they are not sent).
 */
object FeedsReportUtils {
    fun reportItemVisibility(handler: (FeedsIntent) -> Unit, visibilityState: Int, link: LinkFeedsFlowItemModel, index: Int) {
        when (visibilityState) {
            VisibilityState.VISIBLE -> handler(ReportItemIntent.Exposure(link.linkId.toString(), link.hSrc, index, true))
            VisibilityState.INVISIBLE -> handler(ReportItemIntent.Exposure(link.linkId.toString(), link.hSrc, index, false))
        }
    }

    fun reportAdVisibility(handler: (FeedsIntent) -> Unit, visibilityState: Int, adReport: ADReportItem?) {
    }

    fun reportAdClick(handler: (FeedsIntent) -> Unit, adReport: ADReportItem?) {
    }
}
