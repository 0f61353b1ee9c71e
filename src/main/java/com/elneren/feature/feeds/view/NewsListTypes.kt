package com.elneren.feature.feeds.view

import com.airbnb.epoxy.VisibilityState
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.viewmodel.intents.ReportItemIntent
import com.elneren.feature.feeds.viewmodel.intents.SideEffectIntent

/** How a news list shows its rows: titles only, ranked, or as news cards. */
enum class NewsListStyleType { TITLE, RANK, NEWS }

sealed interface NewsListIntent : FeedsIntent {
    /** A row was tapped: the page opens the post. */
    data class ItemClick(val model: LinkFeedsFlowItemModel) : NewsListIntent, SideEffectIntent
}

/** Turns a news row's visibility changes into exposure reports. */
object FeedsExposureHelper {
    fun handleVisibilityChanged(func: (FeedsIntent) -> Unit, changedState: Int, model: LinkFeedsFlowItemModel, modelIndex: Int) {
        when (changedState) {
            VisibilityState.VISIBLE -> func(ReportItemIntent.Exposure(model.linkId.toString(), model.hSrc, modelIndex, true))
            VisibilityState.INVISIBLE -> func(ReportItemIntent.Exposure(model.linkId.toString(), model.hSrc, modelIndex, false))
        }
    }
}
