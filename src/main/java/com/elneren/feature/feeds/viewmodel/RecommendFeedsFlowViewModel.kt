/*
 * Turns page intents into state changes and side effects for a recommended feeds list with a
 * banner, keeping everything in one immutable state that each step replaces through setState
 * copies. Intents enter through processActionIntent, which launches a coroutine that hands them to
 * ProcessActionIntent. That step reaches processActionIntentInternal through the companion, and it
 * routes each kind to a list fetch, a banner fetch, a list edit, a side-effect append or an
 * exposure log. Side effects collect in the state's list until a ConsumeSideEffectIntent removes
 * one, and an observer set up in init records each real state under its key.
 */
package com.elneren.feature.feeds.viewmodel

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.elneren.common.common.arch.BaseUiStateViewModel
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.ixrilin.hblog.HBLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects
import com.elneren.common.common.arch.UiStateType
import com.elneren.common.common.datasource.FeedsAutoRefreshTriggerType
import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.data.model.feeds.PreviousReadTipFeedsFlowItemModel
import com.elneren.feature.feeds.FeedsInjector
import com.elneren.feature.feeds.RecommendFeedsFlowFragment.RecommendFeedsFlowIntent
import com.elneren.feature.feeds.RecommendFeedsFlowFragment.RecommendSideEffect
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.repository.RecommendFeedsRepository
import com.elneren.feature.feeds.route.FeedsRoute
import com.elneren.feature.feeds.sideeffect.FeedsLinkSideEffects
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect
import com.elneren.feature.feeds.usecase.FetchRecommendFeedsFlowUseCase
import com.elneren.feature.feeds.view.intent.FeedItemIntent
import com.elneren.feature.feeds.view.intent.FeedbackIntent
import com.elneren.feature.feeds.view.intent.LoginTipsClickIntent
import com.elneren.feature.feeds.view.intent.OpenUserIntent
import com.elneren.feature.feeds.viewmodel.intents.ConsumeSideEffectIntent
import com.elneren.feature.feeds.viewmodel.intents.ReportItemIntent
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class RecommendFeedsFlowViewModel(
    initialState: RecommendFeedsFlowUiState,
) : BaseUiStateViewModel<RecommendFeedsFlowUiState>(initialState) {

    /**
     * Read lazily on first use, so the flag stays fixed for the rest of the view model's life.
     */
    private val enableLogPageStateAndIntent by lazy {
        ABTestUtils.getBoolean("improve_ab_testenable_log_page_state_and_intent")
    }

    init {
        // Store every non-placeholder state under its unique key and optionally log it.
        onEach { curFeedsFlowUiState ->
            if (curFeedsFlowUiState.isPlaceholderStateOf()) {
                // Placeholder states are neither recorded nor logged.
                return@onEach
            }
            onUiStateUpdate(curFeedsFlowUiState.uiUniqueKey, curFeedsFlowUiState)
            if (enableLogPageStateAndIntent) {
                // Only the log call moves to the main dispatcher; the recording above runs on the
                // observer's own context.
                withContext(Dispatchers.Main) {
                    HBLog.info(
                        buildString {
                            append("[onUiStateUpdate]\n")
                            append(curFeedsFlowUiState)
                        },
                    )
                }
            }
        }
    }

    fun fetchFeedsBanner() {
        withState { oldState ->
            // Skip while a banner request is already in flight.
            if (oldState.bannerRequest is Loading) return@withState
            // The reducer runs once for Loading and again for the outcome. retainValue lets
            // Loading and Fail carry the previous banner value, so a reload does not blank an
            // already shown banner.
            suspend { feedsBannerRepository.loadBanner() }.execute(
                retainValue = RecommendFeedsFlowUiState::bannerRequest,
            ) { result ->
                when (result) {
                    is Success -> copy(
                        bannerRequest = result,
                        feedsBannerModel = result.invoke(),
                    )
                    is Fail -> copy(
                        sideEffects = sideEffects + FeedsSideEffects.ShowError(
                            error = result.error,
                        ),
                        bannerRequest = result,
                    )
                    else -> copy(
                        bannerRequest = result,
                    )
                }
            }
        }
    }

    /**
     * Created through FeedsInjector when the view model is built. It is read only inside the
     * banner request, which runs after construction.
     */
    private val feedsBannerRepository: RecommendFeedsRepository = FeedsInjector.create(RecommendFeedsRepository::class.java)

    private val fetchRecommendFeedsFlowUseCase: FetchRecommendFeedsFlowUseCase =
        FeedsInjector.create(FetchRecommendFeedsFlowUseCase::class.java)

    /**
     * Gate against overlapping list fetches from concurrent intent coroutines. It is set by
     * compareAndSet and cleared on the early return, on success and on failure.
     */
    private val isFetchingFeedsFlow = AtomicBoolean(false)

    /** The page's only way in: each intent runs in its own coroutine of the view model. */
    fun processActionIntent(intent: FeedsIntent?) {
        // A null intent is ignored without launching anything.
        intent ?: return
        viewModelScope.launch { ProcessActionIntent(this@RecommendFeedsFlowViewModel, intent).run() }
    }

    private suspend fun processActionIntentInternal(intent: FeedsIntent) {
        when (intent) {
            is RecommendFeedsFlowIntent.RefreshFeedsFlowIntent ->
                fetchFeedsFlowList(FeedsLoadType.REFRESH, intent.type, intent.needAnim)
            is RecommendFeedsFlowIntent.LoadMoreFeedsFlowIntent ->
                fetchFeedsFlowList(FeedsLoadType.LOAD_MORE, FeedsAutoRefreshTriggerType.NONE, intent.needAnim)
            is RecommendFeedsFlowIntent.FetchBannerIntent -> fetchFeedsBanner()
            is RecommendFeedsFlowIntent.ShowTipsMsgIntent ->
                addSideEffect(RecommendSideEffect.ShowTipsMsg(intent.notifyMsg, intent.delay))
            is RecommendFeedsFlowIntent.ShowUserQuestionnaireIntent ->
                addSideEffect(RecommendSideEffect.ShowUserQuestionnaire(intent.entryLabel, intent.themeId))
            is RecommendFeedsFlowIntent.AddFeedsFlowBeforeIntent -> setState {
                // New content goes on top, and ScrollToRv is queued so the view can move to it.
                copy(feedsFlowList = intent.content + feedsFlowList, sideEffects = sideEffects + RecommendSideEffect.ScrollToRv)
            }
            is RecommendFeedsFlowIntent.AddCacheFlowsIntent -> setState {
                // Null content prepends nothing and leaves the list as it was.
                copy(feedsFlowList = intent.content.orEmpty() + feedsFlowList)
            }
            is RecommendFeedsFlowIntent.RemoveNavigatedReportLinkIntent -> setState {
                // Drops every item whose uniqueItemModelId matches, not just the first.
                copy(feedsFlowList = feedsFlowList.filterNot { it.uniqueItemModelId == intent.link.uniqueItemModelId })
            }
            is RecommendFeedsFlowIntent.ChangeBannerHideState -> setState { copy(hasHideBannerOnEnter = intent.hasHide) }
            is ConsumeSideEffectIntent -> setState {
                val index = sideEffects.indexOf(intent.effect)
                // Removes only the first equal entry. For example, [A, B, A] consuming A gives [B,
                // A]. An effect that is not present returns the same state unchanged.
                if (index < 0) this else copy(sideEffects = sideEffects.filterIndexed { i, _ -> i != index })
            }
            is FeedItemIntent.Click -> addSideEffect(FeedsSideEffects.Route(FeedsRoute.Link(intent.link)))
            is FeedbackIntent -> addSideEffect(FeedsLinkSideEffects.ShowNegativeFeedback(intent.link))
            is OpenUserIntent -> intent.userId?.let { addSideEffect(FeedsSideEffects.Route(FeedsRoute.UserHome(it))) }
            is LoginTipsClickIntent -> addSideEffect(FeedsSideEffects.Route(FeedsRoute.Login))
            is ReportItemIntent.Exposure -> EventLogManager.logEvent(
                "3",
                if (intent.isShow) "/bbs/link/item/show" else "/bbs/link/item/disappear",
                null,
                JsonObject().apply {
                    // Exposure payload for the show or disappear event chosen above; the path
                    // depends on intent.isShow.
                    addProperty("link_id", intent.itemId)
                    addProperty("h_src", intent.source)
                    addProperty("index", intent.index)
                },
            )
            else -> HBLog.info("[RecommendFeedsFlowViewModel-dbg][processActionIntent] Unhandled intent: $intent")
        }
    }

    /**
     * Appends without a duplicate check, so the same effect can be queued twice.
     */
    private fun addSideEffect(effect: FeedsSideEffect) = setState { copy(sideEffects = sideEffects + effect) }

    /**
     * A refresh replaces the list (keep_previous "1" keeps the earlier items below a tip that
     * refreshes again); a load-more appends. A request while one is running is dropped. A failed
     * first load shows the error view; a failed later one keeps the list.
     */
    private suspend fun fetchFeedsFlowList(
        loadType: FeedsLoadType,
        triggerType: FeedsAutoRefreshTriggerType,
        needAnim: Boolean,
    ) {
        // A second caller that arrives while the gate is held returns at once, without touching
        // the gate.
        if (!isFetchingFeedsFlow.compareAndSet(false, true)) return
        val state = awaitState()
        // Also bails out if the state already marks a request, releasing the gate it just took.
        if (state.isRequestingFeedsFlow) {
            isFetchingFeedsFlow.set(false)
            return
        }
        val isRefresh = loadType == FeedsLoadType.REFRESH
        setState {
            // A refresh counts as automatic whenever the trigger is not NONE. The start animation
            // is queued only when needAnim is true.
            val anim = if (isRefresh) RecommendSideEffect.StartRefreshAnim(isAutoRefresh = triggerType != FeedsAutoRefreshTriggerType.NONE)
            else RecommendSideEffect.StartLoadMoreAnim()
            copy(
                isRequestingFeedsFlow = true,
                lastRefreshRequestTimeMs = if (isRefresh) System.currentTimeMillis() else lastRefreshRequestTimeMs,
                sideEffects = if (needAnim) sideEffects + anim else sideEffects,
            )
        }
        // The stop animation is queued on both success and failure, even when needAnim suppressed
        // the start.
        val stopAnim = if (isRefresh) RecommendSideEffect.StopRefreshAnim() else RecommendSideEffect.StopLoadMoreAnim()
        // Receives the state read before setState, so isRequestingFeedsFlow is still false in it.
        // The last argument is true for any trigger other than NONE.
        fetchRecommendFeedsFlowUseCase(state, loadType, triggerType, triggerType != FeedsAutoRefreshTriggerType.NONE)
            .onSuccess { page ->
                val items = page.feedsFlowItems.orEmpty()
                setState {
                    val list: List<IFeedsFlowItemModel> = when {
                        !isRefresh -> feedsFlowList + items
                        // Example: a refresh returns [N1, N2] with keepPrevious "1" while the list
                        // is [O1, Tip, O2]; the result is [N1, N2, Tip, O1, O2]. The old tip is
                        // filtered out so only one remains. If either the new items or the old
                        // list is empty, the list becomes the new items alone.
                        page.keepPrevious == "1" && items.isNotEmpty() && feedsFlowList.isNotEmpty() ->
                            items + PreviousReadTipFeedsFlowItemModel + feedsFlowList.filter { it != PreviousReadTipFeedsFlowItemModel }
                        else -> items
                    }
                    // Only links from this page; a refresh resets the tracked list to them, while
                    // a load-more appends them.
                    val links = items.filterIsInstance<LinkFeedsFlowItemModel>()
                    // A page without lastVal keeps the previous cursor. An empty merged list
                    // switches the page to the EMPTY view.
                    copy(
                        isRequestingFeedsFlow = false,
                        isFirstRequest = false,
                        lastFeedsLoadType = loadType,
                        lastVal = page.lastVal ?: lastVal,
                        lastLoadedLinkItemList = if (isRefresh) links else lastLoadedLinkItemList + links,
                        feedsFlowList = list,
                        uiStateType = if (list.isEmpty()) UiStateType.EMPTY else UiStateType.SUCCESS,
                        sideEffects = sideEffects + stopAnim +
                            listOfNotNull(page.notifyMsg?.takeIf { isRefresh && it.isNotEmpty() }?.let { RecommendSideEffect.ShowTipsMsg(it, 0L) }),
                    )
                }
                isFetchingFeedsFlow.set(false)
            }
            .onFailure { error ->
                setState {
                    // The error view appears only when nothing is loaded; otherwise the current
                    // view type stays and only the error effect is shown.
                    copy(
                        isRequestingFeedsFlow = false,
                        uiStateType = if (feedsFlowList.isEmpty()) UiStateType.ERROR else uiStateType,
                        sideEffects = sideEffects + stopAnim + FeedsSideEffects.ShowError(error),
                    )
                }
                isFetchingFeedsFlow.set(false)
            }
    }

    companion object {
        /** How a step (ProcessActionIntent) reaches the private handler and the logging flag. */
        suspend fun dispatchProcessActionIntentInternal(model: RecommendFeedsFlowViewModel, intent: FeedsIntent) =
            model.processActionIntentInternal(intent)

        /**
         * Exposes the lazily read logging flag outside the class, the same way the handler is
         * exposed above.
         */
        fun dispatchIsLogPageStateEnabled(model: RecommendFeedsFlowViewModel) = model.enableLogPageStateAndIntent
    }
}
