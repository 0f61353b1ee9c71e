/*
 * A Mavericks view model that loads a hot-rank news list, saves each successful state and handles
 * feed intents such as side effects, exposure clearing and reporting. Every request goes through
 * processActionIntent, which starts a coroutine and picks a branch by intent type. The init block
 * registers the save observer first and then asks for a refresh. fetchHotNewsList refuses
 * overlapping requests through isRequesting and limits non-first refreshes by a timestamp in
 * DownloadCache. It writes a new timestamp only on success.
 */
package com.elneren.feature.feeds.viewmodel

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.elneren.feature.feeds.FeedsViewModelFactory
import com.elneren.common.common.arch.BaseArchViewModel
import com.elneren.common.common.arch.UiStateType
import com.elneren.common.common.repository.ExposureRepository
import com.elneren.common.common.repository.HbArchRepository
import com.elneren.common.common.usecase.ReportFeedsFlowItemUseCase
import com.elneren.feature.feeds.repository.RecommendFeedsRepository
import com.elneren.feature.feeds.uistate.HotRankNewsUiState
import com.elneren.hbcache.DownloadCache
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbutils.utils.ParseUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.elneren.feature.feeds.viewmodel.intents.ClearExposureIntent
import com.elneren.feature.feeds.viewmodel.intents.ConsumeSideEffectIntent
import com.elneren.feature.feeds.intent.FeedsIntent
import com.elneren.feature.feeds.viewmodel.intents.ReportItemIntent
import com.elneren.feature.feeds.viewmodel.intents.RestoreSavedStateIntent
import com.elneren.feature.feeds.viewmodel.intents.SideEffectIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects

/**
 * The state argument is supplied per instance through the assisted factory; the other constructor
 * arguments come from the dependency graph.
 */
class HotRankNewsViewModel @AssistedInject constructor(
    @Assisted hotRankNewsUiState: HotRankNewsUiState,
    private val uiStatePersistAdapter: HbArchRepository,
    private val repository: RecommendFeedsRepository,
    private val reportFeedsFlowItemUseCase: ReportFeedsFlowItemUseCase,
    private val pageScopeExposureRepository: ExposureRepository
) : BaseArchViewModel<HotRankNewsUiState>(hotRankNewsUiState) {
    /**
     * This key is read once from the initial state and is used for clearing, reporting and
     * restoring, while the observer below saves under the key carried by each emitted state.
     */
    private val uiUniqueKey = hotRankNewsUiState.uiUniqueKey

    init {
        // 成功状态持久化保存
        onEach { state ->
            if (state.uiStateType != UiStateType.SUCCESS) {
                // Loading and error states are never saved, so a restore can only find a state
                // that had loaded successfully.
                return@onEach
            }
            // The observer runs on every state change, so each successful update rewrites the
            // saved copy.
            saveUiState(state.uiUniqueKey, state)
        }

        // 主动刷新
        processActionIntent(HotRankNewsUiState.HotRankNewsAction.RefreshHotRankNews)
    }

    override fun getArchRepository(): HbArchRepository {
        return uiStatePersistAdapter
    }

    /**
     * 此函数为对外的唯一函数入口
     */
    fun processActionIntent(intent: FeedsIntent?) {
        // A null intent is dropped without logging.
        if (intent == null) {
            return
        }
        // Each intent gets its own coroutine in viewModelScope, so this returns at once and
        // pending work is cancelled when the view model is cleared.
        viewModelScope.launch {
            processActionIntentInternal(intent)
        }
    }

    private suspend fun processActionIntentInternal(intent: FeedsIntent) {
        when (intent) {
            is ConsumeSideEffectIntent -> {
                // Clearing the side effect once the UI has handled it keeps the same effect from
                // being acted on again at the next state emission.
                setState {
                    copy(
                        sideEffect = null
                    )
                }
            }
            is SideEffectIntent -> {
                setState {
                    copy(sideEffect = FeedsSideEffects.FromIntent(intent))
                }
            }
            is ClearExposureIntent -> {
                // The clear runs on the IO dispatcher, and this coroutine suspends until it
                // finishes.
                withContext(Dispatchers.IO) {
                    pageScopeExposureRepository.clearExposure(uiUniqueKey)
                }
            }
            is ReportItemIntent.Exposure -> {
                reportFeedsFlowItemUseCase.reportItemExposure(intent, uiUniqueKey, "feeds_flow")
            }
            is HotRankNewsUiState.HotRankNewsAction.RefreshHotRankNews -> {
                fetchHotNewsList()
            }
            is RestoreSavedStateIntent -> {
                // 处理保存的持久化状态
                restoreSavedUiState()
            }
            else -> {
                // Any other FeedsIntent is only logged.
                HBLog.info("[RecommendFeedsFlowViewModel-dbg][processActionIntent] Unhandled intent: $intent")
            }
        }
    }

    private suspend fun restoreSavedUiState() {
        // A saved state replaces the current one only if it exists and is SUCCESS; otherwise the
        // list is fetched from the network.
        val curState = loadSavedUiState(uiUniqueKey, HotRankNewsUiState::class.java)
        if (curState != null && curState.uiStateType == UiStateType.SUCCESS) {
            setState { curState }
            return
        }
        fetchHotNewsList()
    }

    private suspend fun fetchHotNewsList() {
        val state = awaitState()
        // An in-flight request makes this call return with no side effect, so the refresh
        // animation is left to the running request to stop.
        if (state.isRequesting) {
            return
        }
        val isFirstLoad = state.isFirstRequest
        // 3600000 ms is one hour. If the last success was at time t, a non-first refresh at t + 59
        // min returns early, only stopping the refresh animation, and one at t + 61 min fetches.
        val lastTimeMillis = ParseUtils.parseLong(DownloadCache.getString(RANK_LIST_REFRESH_TIME_KEY, ""))
        // 首次加载不受时间间隔限制，其余情况一小时内不重复请求
        if (!isFirstLoad && (System.currentTimeMillis() - lastTimeMillis < 3600000L)) {
            // A throttled refresh still emits StopRefreshAndLoadAnim so the refresh indicator
            // ends.
            setState { copy(sideEffect = HotRankNewsUiState.HotRankNewsSideEffect.StopRefreshAndLoadAnim()) }
            return
        }

        setState {
            // This is set before the request so that a refresh arriving meanwhile is turned away
            // by the check above.
            copy(isRequesting = true)
        }

        // Any exception from the repository call becomes a failed Result instead of propagating.
        runCatching {
            repository.getHotRankNewsList()
        }.also {
            val ex = it.exceptionOrNull()
            if (ex != null) {
                // On failure the stored time and isFirstRequest stay unchanged, so a retry is
                // measured against the last success; the second update then replaces this side
                // effect with ShowError.
                setState {
                    copy(
                        sideEffect = HotRankNewsUiState.HotRankNewsSideEffect.StopRefreshAndLoadAnim()
                    )
                }
                setState {
                    copy(
                        uiStateType = UiStateType.ERROR,
                        sideEffect = FeedsSideEffects.ShowError(ex),
                        isRequesting = false,
                    )
                }
            }
        }.onSuccess { rankNewsList ->
            setState {
                // With isFirstRequest now false, later refreshes are subject to the one-hour
                // limit.
                copy(
                    uiStateType = UiStateType.SUCCESS,
                    sideEffect = HotRankNewsUiState.HotRankNewsSideEffect.StopRefreshAndLoadAnim(),
                    isFirstRequest = false,
                    hotNewsList = rankNewsList,
                    isRequesting = false,
                )
            }
            // This is recorded only after a success and is the time the one-hour check compares
            // against.
            DownloadCache.putString(RANK_LIST_REFRESH_TIME_KEY, System.currentTimeMillis().toString())
        }
    }

    companion object : MavericksViewModelFactory<HotRankNewsViewModel, HotRankNewsUiState> {
        const val TAG = "HotRankNewsViewModel-dbg"

        /**
         * This is a single constant key, so the one-hour limit is shared by every instance
         * regardless of uiUniqueKey.
         */
        const val RANK_LIST_REFRESH_TIME_KEY = "rank_list_refresh_time"

        override fun initialState(viewModelContext: ViewModelContext): HotRankNewsUiState? {
            return factoryDelegate.initialState(viewModelContext)
        }

        override fun create(viewModelContext: ViewModelContext, state: HotRankNewsUiState): HotRankNewsViewModel? {
            return factoryDelegate.create(viewModelContext, state)
        }

        /**
         * The companion object initializes this delegate when it is first accessed, so it is ready
         * before either override runs, even though it is declared after them.
         */
        private val factoryDelegate = FeedsViewModelFactory<HotRankNewsViewModel, HotRankNewsUiState>(
            HotRankNewsViewModel::class.java
        )
    }

    // For Dependency graph
    @AssistedFactory
    interface HotRankNewsViewModelFactory : AssistedViewModelFactory<HotRankNewsViewModel, HotRankNewsUiState> {
        /**
         * Dagger supplies the injected dependencies, and the caller supplies only the initial
         * state.
         */
        fun createViewModel(state: HotRankNewsUiState): HotRankNewsViewModel
    }
}
