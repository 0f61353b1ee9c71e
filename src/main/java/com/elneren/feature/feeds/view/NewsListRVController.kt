/*
 * Turns a list of feed items plus a list style into Epoxy models for a RecyclerView, and sends
 * item clicks and visibility changes to the given intent handler. Visibility callbacks arrive
 * while the optional tracker is attached. Each one updates an index-keyed cache of items on screen
 * and is also passed to FeedsExposureHelper. When a page visit ends, requestReportForPageVisitEnd
 * replays a leave event for every cached item and empties the cache, so items still on screen get
 * a closing report.
 */
package com.elneren.feature.feeds.view

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.Typed2EpoxyController
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.feature.feeds.view.itemview.RankNewsItemModel
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.feature.feeds.view.FeedsExposureHelper
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.view.NewsListIntent

class NewsListRVController(
    private val visibilityTracker: EpoxyVisibilityTracker? = null,
    private val intentHandler: (FeedsIntent) -> Unit
): Typed2EpoxyController<List<LinkFeedsFlowItemModel>, NewsListStyleType>() {
    /**
     * Keyed by position in the data list, so a new list that reuses an index overwrites the older
     * entry.
     */
    private val visibleItemsCache = mutableMapOf<Int, LinkFeedsFlowItemModel>()

    companion object {
        private const val TAG = "NewsListRVController-dbg"
    }

    init {
        setDebugLoggingEnabled(false)
        // Models with a repeated id are dropped instead of failing the build, and Epoxy passes
        // such problems to onExceptionSwallowed.
        setFilterDuplicates(true)
    }

    private fun buildEpoxyModelForTitleStyle(
        model: LinkFeedsFlowItemModel,
        modelIndex: Int
    ) {
    }

    private fun buildEpoxyModelForRankStyle(
        model: LinkFeedsFlowItemModel,
        modelIndex: Int
    ) {
        // uniqueItemModelId gives the model a stable id for diffing. The cache is updated before
        // the exposure helper sees the same state.
        RankNewsItemModel(model, modelIndex).id(model.uniqueItemModelId)
            .clickListener { _ ->
                intentHandler(
                    NewsListIntent.ItemClick(model)
                )
            }.visibilityStateChangedListener { changedState, _ ->
                updateVisibleItemsCache(changedState, model, modelIndex)
                FeedsExposureHelper.handleVisibilityChanged(
                    func = intentHandler,
                    changedState = changedState,
                    model = model,
                    modelIndex = modelIndex
                )
            }.addTo(this)
    }

    private fun buildEpoxyModelForNewsStyle(
        model: LinkFeedsFlowItemModel,
        modelIndex: Int
    ) {
    }

    private fun updateVisibleItemsCache(
        changedState: Int,
        model: LinkFeedsFlowItemModel,
        modelIndex: Int
    ) {
        // Only the two values compared here change the cache, and any other state value leaves it
        // as it is.
        when (changedState) {
            androidx.recyclerview.widget.
            RecyclerView.SCROLL_STATE_IDLE -> {
                this@NewsListRVController.visibleItemsCache[modelIndex] = model
            }
            androidx.recyclerview.widget.
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                this@NewsListRVController.visibleItemsCache.remove(modelIndex)
            }
        }
    }

    override fun buildModels(
        data: List<LinkFeedsFlowItemModel>?,
        newStyle: NewsListStyleType?
    ) {
        // Null data builds no models, and a null style falls to the else branch.
        data?.forEachIndexed { index, item ->
            when (newStyle) {
                NewsListStyleType.RANK -> {
                    this@NewsListRVController.buildEpoxyModelForRankStyle(item, index)
                }
                NewsListStyleType.NEWS -> {
                    this@NewsListRVController.buildEpoxyModelForNewsStyle(item, index)
                }
                else -> {
                    this@NewsListRVController.buildEpoxyModelForTitleStyle(item, index)
                }
            }
        }
    }

    override fun onExceptionSwallowed(exception: RuntimeException) {
        super.onExceptionSwallowed(exception)
        HBLog.warn("[$TAG] [onExceptionSwallowed] msg: ${exception.message}", exception)
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        // Without an attached tracker no visibility callbacks arrive, so the cache stays empty and
        // the end-of-visit report sends nothing.
        visibilityTracker?.attach(recyclerView)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        visibilityTracker?.detach(recyclerView)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun setData(
        data: List<LinkFeedsFlowItemModel>?,
        newStyle: NewsListStyleType?
    ) {
        super.setData(data, newStyle)
    }

    fun requestReportForPageVisitEnd() {
        // Each entry is reported with the DRAGGING value, the same value that removes it from the
        // cache, and clearing afterwards means a second call reports nothing. Example: items
        // cached at indexes 2 and 5 yield two helper calls and then an empty cache.
        this@NewsListRVController.visibleItemsCache.forEach { (shownViewIndex, feedsItem) ->
            FeedsExposureHelper.handleVisibilityChanged(
                func = intentHandler,
                changedState = androidx.recyclerview.widget.
                RecyclerView.SCROLL_STATE_DRAGGING,
                model = feedsItem,
                modelIndex = shownViewIndex
            )
        }
        this@NewsListRVController.visibleItemsCache.clear()
    }

}
