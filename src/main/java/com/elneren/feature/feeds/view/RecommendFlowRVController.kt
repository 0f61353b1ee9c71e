/*
 * Turns a list of recommended-feed items into Epoxy row models. Each item is routed by its runtime
 * class to a builder, and that builder wires click, long-press and visibility callbacks that all
 * forward FeedsIntent values to the single intentHandler lambda. An interceptor registered at
 * construction places an auto-load-more model near the end of every built list. Visibility
 * callbacks both report exposure and record which item indices are currently visible.
 * requestReportForPageVisitEnd empties that record by reporting each link item as no longer
 * visible.
 */
package com.elneren.feature.feeds.view

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.epoxy.VisibilityState
import com.elneren.common.view.epoxy.AutoLoadMoreEpoxyModel
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.data.model.feeds.LoginTipsFeedsFlowItemModel
import com.elneren.data.model.feeds.NewsLinkFeedsFlowItemModel
import com.elneren.data.model.feeds.PreviousReadTipFeedsFlowItemModel
import com.elneren.data.model.feeds.UserQuestionnaireEntryModel
import com.elneren.feature.feeds.R
import com.elneren.feature.feeds.RecommendFeedsFlowFragment.RecommendFeedsFlowIntent
import com.elneren.feature.feeds.view.itemview.ModularPostBody4ItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostBody6ItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostBodyDefaultItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostBody7ItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostFooterItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostFooterUidslItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostHeaderDefaultItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostHeader6ItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostHeader4ItemViewModel_
import com.elneren.feature.feeds.view.itemview.ModularPostHeader5ItemViewModel_
import com.elneren.feature.feeds.view.itemview.LoginTipsFeedsFlowItemViewModel_
import com.elneren.feature.feeds.view.itemview.NewsLinkFeedsFlowItemViewModel_
import com.elneren.feature.feeds.view.itemview.ReadPreviousTipFeedsFlowItemViewModel_
import com.elneren.feature.feeds.view.itemview.UserQuestionnaireEntryItemViewModel
import com.elneren.feature.feeds.view.itemview.getFeedTitle
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.feature.feeds.view.intent.FeedbackIntent
import com.elneren.feature.feeds.view.intent.FeedItemIntent
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.view.intent.LoginTipsClickIntent
import com.elneren.feature.feeds.view.intent.OpenUserIntent
import com.elneren.feature.feeds.view.intent.QuestionnaireIntent
import com.elneren.feature.feeds.view.report.FeedsReportUtils

/**
 * Typed on a nullable list, where null builds no item models. visibilityTracker is optional, and
 * when it is null the attach and detach overrides below do nothing with it.
 */
class RecommendFlowRVController(
    private val visibilityTracker: EpoxyVisibilityTracker? = null,
    private val intentHandler: (FeedsIntent) -> Unit,
) : TypedEpoxyController<List<IFeedsFlowItemModel>?>() {

    companion object {
        private const val TAG = "RecommendFlowRVController-dbg"

        /**
         * Number of item models left after the load-more model. Example: with 20 models it is
         * inserted at index 15, so 5 rows follow it; with 3 models maxOf(3 - 5, 0) puts it at
         * index 0.
         */
        const val AUTO_LOAD_MORE_TRIGGER_ITEM_GAP = 5
    }

    /**
     * Keyed by the item's index in the data list, not by adapter position. Only news-link and
     * config-style-link rows write to it, through updateVisibleItemsCache.
     */
    private val visibleItemsCache = mutableMapOf<Int, IFeedsFlowItemModel>()

    init {
        setDebugLoggingEnabled(false)
        // Models that share an id are dropped, with the first one kept, instead of throwing, and
        // Epoxy reports the drop through onExceptionSwallowed below.
        setFilterDuplicates(true)
        // 移除旧的自动加载更多模型，并在距末尾 AUTO_LOAD_MORE_TRIGGER_ITEM_GAP 项处重新插入
        addInterceptor { models ->
            models.removeAll { it is AutoLoadMoreEpoxyModel }

            // A list of 0 or 1 models gets no load-more trigger. With 2 to 5 models the trigger
            // goes first.
            if (models.size > 1) {
                models.add(
                    maxOf(models.size - AUTO_LOAD_MORE_TRIGGER_ITEM_GAP, 0),
                    AutoLoadMoreEpoxyModel {
                        // The lambda only forwards a new LoadMoreFeedsFlowIntent; when it runs is
                        // decided inside AutoLoadMoreEpoxyModel.
                        intentHandler(RecommendFeedsFlowIntent.LoadMoreFeedsFlowIntent())
                    }
                )
            }
        }
    }

    /**
     * index is the item's position in the data list and is captured by the visibility callback for
     * reporting and caching.
     */
    private fun buildEpoxyModelForNewsLink(newsLink: NewsLinkFeedsFlowItemModel, index: Int) {
        val intentHandlerFun = intentHandler
        val model = NewsLinkFeedsFlowItemViewModel_().apply {
            id(newsLink.uniqueItemModelId)
            videoPlayIconVisible(newsLink.hasVideo())
            title(newsLink.getFeedTitle())
            coverImgUrl(newsLink.linkContent.thumbs?.firstOrNull())
            commentInfoVisible(!newsLink.linkContent.hideComment)
            commentNum(newsLink.commentNum)
            bottomLeftDescUiDsl(newsLink.linkContent.bottomLeftDescUidsl)
            // The icon needs a non-empty feedback list, while the long-press below only needs
            // feedback to be non-null, so an empty list hides the icon but still opens feedback on
            // long-press.
            notInterestedIconVisible(!newsLink.feedback.isNullOrEmpty())
            itemViewClickListener { _, _, _, _ ->
                intentHandlerFun.invoke(FeedItemIntent.Click(newsLink))
                // The click intent is sent before the ad click report, and both go through the
                // same handler.
                FeedsReportUtils.reportAdClick(intentHandlerFun, newsLink.adReport)
            }
            onLongClickFeedbackListener { _ ->
                return@onLongClickFeedbackListener if (newsLink.feedback == null) {
                    false
                } else {
                    intentHandlerFun.invoke(FeedbackIntent(newsLink))
                    true
                }
            }
            // Every state change is reported for both the item and its ad before the visible-items
            // cache is updated.
            onVisibilityStateChanged { _, _, visibilityState ->
                FeedsReportUtils.reportItemVisibility(intentHandlerFun, visibilityState, newsLink, index)
                FeedsReportUtils.reportAdVisibility(intentHandlerFun, visibilityState, newsLink.adReport)
                this@RecommendFlowRVController.updateVisibleItemsCache(visibilityState, newsLink, index)
            }
        }
        add(model)
    }

    /**
     * Builds one group row from up to three children: a header, a body and a footer. Each child is
     * chosen by an integer view type on linkContent. Child ids pair a section name with the item
     * id so the three children never collide inside the group.
     */
    private fun buildEpoxyModelForConfigStyleLink(link: ConfigStyleLinkFeedsFlowItemModel, index: Int) {
        val intentHandlerFun = intentHandler
        val model = GroupModel_().apply {
            id(link.uniqueItemModelId)
            layout(R.layout.item_modular_post_feeds_group)
            // 6 gives a UI-DSL header with no listeners; 5 and 4 get user data plus profile and
            // feedback taps; any other value gets the default header with only a profile tap.
            when (link.linkContent.topViewType) {
                6 -> {
                    val headerUidslModel = ModularPostHeader6ItemViewModel_().apply {
                        id("header", link.uniqueItemModelId)
                        uIDsl(link.linkContent.topUidsl)
                    }
                    add(headerUidslModel)
                }
                5 -> {
                    val headerWithUserModel = ModularPostHeader5ItemViewModel_().apply {
                        id("header", link.uniqueItemModelId)
                        data(link)
                        userProfilePageRouteListener { _ ->
                            intentHandlerFun.invoke(OpenUserIntent(link.user?.userid))
                        }
                        feedbackClickListener { _ ->
                            if (link.feedback == null) return@feedbackClickListener
                            intentHandlerFun.invoke(FeedbackIntent(link))
                        }
                    }
                    add(headerWithUserModel)
                }
                4 -> {
                    val headerWithUserAltModel = ModularPostHeader4ItemViewModel_().apply {
                        id("header", link.uniqueItemModelId)
                        data(link)
                        userProfilePageRouteListener { _ ->
                            intentHandlerFun.invoke(OpenUserIntent(link.user?.userid))
                        }
                        feedbackClickListener { _ ->
                            if (link.feedback == null) return@feedbackClickListener
                            intentHandlerFun.invoke(FeedbackIntent(link))
                        }
                    }
                    add(headerWithUserAltModel)
                }
                else -> {
                    val headerModel = ModularPostHeaderDefaultItemViewModel_().apply {
                        id("header", link.uniqueItemModelId)
                        userInfo(link)
                        userProfilePageRouteListener { _ ->
                            intentHandlerFun.invoke(OpenUserIntent(link.user?.userid))
                        }
                    }
                    add(headerModel)
                }
            }

            // Types 7, 6 and 4 each have their own body view; every other value uses the default
            // body. All bodies receive the whole link.
            when (link.linkContent.contentViewType) {
                7 -> {
                    val bodyVideoModel = ModularPostBody7ItemViewModel_().apply {
                        id("body", link.uniqueItemModelId)
                        data(link)
                    }
                    add(bodyVideoModel)
                }
                6 -> {
                    val bodyImageModel = ModularPostBody6ItemViewModel_().apply {
                        id("body", link.uniqueItemModelId)
                        data(link)
                    }
                    add(bodyImageModel)
                }
                4 -> {
                    val bodyCoverModel = ModularPostBody4ItemViewModel_().apply {
                        id("body", link.uniqueItemModelId)
                        data(link)
                    }
                    add(bodyCoverModel)
                }
                else -> {
                    val bodyModel = ModularPostBodyDefaultItemViewModel_().apply {
                        id("body", link.uniqueItemModelId)
                        data(link)
                    }
                    add(bodyModel)
                }
            }

            when (link.linkContent.bottomViewType) {
                // 5 and 4 render bottomUidsl. Every other value, including 6 and 3, falls to the
                // same ModularPostFooterItemViewModel_, so type 3 and type 0 look identical.
                5, 4 -> {
                    val footerUidslModel = ModularPostFooterUidslItemViewModel_().apply {
                        id("footer", link.uniqueItemModelId)
                        uIDsl(link.linkContent.bottomUidsl)
                    }
                    add(footerUidslModel)
                }

                6, 3 -> {
                    val footerModel = ModularPostFooterItemViewModel_().apply {
                        id("footer", link.uniqueItemModelId)
                        data(link)
                    }
                    add(footerModel)
                }

                else -> {
                    val footerModel = ModularPostFooterItemViewModel_().apply {
                        id("footer", link.uniqueItemModelId)
                        data(link)
                    }
                    add(footerModel)
                }
            }

            // Click handlers go on the group's root view at bind time, and onUnbind clears them so
            // a recycled view does not keep the previous item's handlers.
            onBind { _, holder, _ ->
                holder.rootView.setOnClickListener {
                    intentHandlerFun.invoke(FeedItemIntent.Click(link))
                    FeedsReportUtils.reportAdClick(intentHandlerFun, link.adReport)
                }
                holder.rootView.setOnLongClickListener {
                    // false leaves the long press unconsumed when there is nothing to give
                    // feedback on.
                    if (link.feedback == null) return@setOnLongClickListener false
                    intentHandlerFun.invoke(FeedbackIntent(link))
                    true
                }
            }
            onUnbind { _, holder ->
                holder.rootView.setOnClickListener(null)
                holder.rootView.setOnLongClickListener(null)
            }
            // The same reporting and caching order is used for news-link rows.
            onVisibilityStateChanged { _, _, visibilityState ->
                FeedsReportUtils.reportItemVisibility(intentHandlerFun, visibilityState, link, index)
                FeedsReportUtils.reportAdVisibility(intentHandlerFun, visibilityState, link.adReport)
                this@RecommendFlowRVController.updateVisibleItemsCache(visibilityState, link, index)
            }
        }
        add(model)
    }

    /**
     * Login-tip rows carry only a click intent. They have no visibility callback, so they never
     * enter the visible-items cache.
     */
    private fun buildEpoxyModelForLoginTips(loginTips: LoginTipsFeedsFlowItemModel, index: Int) {
        val intentHandlerFun = intentHandler
        val model = LoginTipsFeedsFlowItemViewModel_().apply {
            id(loginTips.uniqueItemModelId)
            // A missing info or mode_img passes null as the background.
            loginTipBg(loginTips.info?.mode_img)
            itemViewClickListener { _, _, _, _ ->
                intentHandlerFun.invoke(LoginTipsClickIntent)
            }
        }
        add(model)
    }

    private fun buildEpoxyModelForPreviousReadTip(previousReadTip: PreviousReadTipFeedsFlowItemModel, index: Int) {
        val intentHandlerFun = intentHandler
        val model = ReadPreviousTipFeedsFlowItemViewModel_().apply {
            id(previousReadTip.uniqueItemModelId)
            itemViewClickListener { _, _, _, _ ->
                intentHandlerFun.invoke(RecommendFeedsFlowIntent.RefreshFeedsFlowIntent(needAnim = true))
            }
        }
        add(model)
    }

    /**
     * Built by chained setters and added to this controller through addTo. The show callback
     * forwards the label text and theme id unchanged.
     */
    private fun buildEpoxyModelForUserQuestionnaireEntry(item: UserQuestionnaireEntryModel, index: Int) {
        UserQuestionnaireEntryItemViewModel(item)
            .id(item.uniqueItemModelId)
            .onShowQuestionnaire { labelText, themeId ->
                intentHandler.invoke(RecommendFeedsFlowIntent.ShowUserQuestionnaireIntent(labelText, themeId))
            }
            .onEntryClick { action, _ ->
                when (action) {
                    // Only action 0 produces an intent; every other action value is ignored.
                    0 -> intentHandler.invoke(QuestionnaireIntent.Entry(item))
                }
            }
            .addTo(this)
    }

    /**
     * visibleType is an Epoxy VisibilityState constant. Only VISIBLE and INVISIBLE change the map,
     * and every other state leaves it as it is. A repeated VISIBLE for the same index overwrites
     * the entry.
     */
    private fun updateVisibleItemsCache(visibleType: Int, itemModel: IFeedsFlowItemModel, index: Int) {
        when (visibleType) {
            VisibilityState.VISIBLE -> {
                visibleItemsCache.put(index, itemModel)
            }

            VisibilityState.INVISIBLE -> {
                visibleItemsCache.remove(index)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The visibility callbacks in the builders only fire while a tracker is attached; with a
        // null tracker nothing is attached here.
        visibilityTracker?.attach(recyclerView)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        visibilityTracker?.detach(recyclerView)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onExceptionSwallowed(exception: RuntimeException) {
        super.onExceptionSwallowed(exception)
        // Runs the base handling first, then logs the exception at warn level with its stack
        // trace, including cases such as ids dropped by duplicate filtering.
        HBLog.warn("[RecommendFlowRVController-dbg] [onExceptionSwallowed] msg: ${exception.message}", exception)
    }

    /**
     * 请求上报页面曝光结束的事件
     */
    fun requestReportForPageVisitEnd() {
        // Only entries whose model is a LinkFeedsFlowItemModel get an INVISIBLE report, under
        // their cached index. All other entries are dropped silently by the clear below.
        visibleItemsCache.forEach { entry ->
            val index = entry.key
            val model = entry.value
            if (model is LinkFeedsFlowItemModel) {
                FeedsReportUtils.reportItemVisibility(intentHandler, VisibilityState.INVISIBLE, model, index)
            }
        }
        // Once cleared, a second call reports nothing until new VISIBLE events refill the map.
        visibleItemsCache.clear()
    }

    override fun buildModels(
        data: List<IFeedsFlowItemModel>?,
    ) {
        // Null data builds nothing. The index passed on is the data-list position, so skipped
        // unknown items leave gaps. Example: data [news, unknown, news] passes indices 0 and 2.
        data?.forEachIndexed { index, model ->
            when (model) {
                is NewsLinkFeedsFlowItemModel -> {
                    buildEpoxyModelForNewsLink(model, index)
                }
                is ConfigStyleLinkFeedsFlowItemModel -> {
                    buildEpoxyModelForConfigStyleLink(model, index)
                }
                is LoginTipsFeedsFlowItemModel -> {
                    buildEpoxyModelForLoginTips(model, index)
                }
                is UserQuestionnaireEntryModel -> {
                    buildEpoxyModelForUserQuestionnaireEntry(model, index)
                }
                is PreviousReadTipFeedsFlowItemModel -> {
                    buildEpoxyModelForPreviousReadTip(model, index)
                }
                else -> {
                    // Unrecognised item types are logged at verbose level and produce no row.
                    HBLog.v("[$TAG] buildModels: unknown item model for: $model")
                }
            }
        }
    }
}
