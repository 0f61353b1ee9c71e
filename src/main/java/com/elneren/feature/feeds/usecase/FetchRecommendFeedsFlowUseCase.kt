/*
 * Builds one page of the recommended feed: recent local ids of items not yet exposed are taken
 * from the UI state and passed with its paging fields to RecommendFeedsRepository.loadFeedsPage. A
 * non-empty refresh page is cached through the repository, and an empty refresh page takes the
 * cached items instead. Any exception is logged and returned as a failed Result.
 */
package com.elneren.feature.feeds.usecase

import com.elneren.common.common.datasource.FeedsAutoRefreshTriggerType
import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.data.model.feeds.FeedsFlowPageDataModel
import com.elneren.feature.feeds.repository.RecommendFeedsRepository
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.ixrilin.hblog.HBLog
import javax.inject.Inject

class FetchRecommendFeedsFlowUseCase @Inject constructor(
    private val feedsFlowRepository: RecommendFeedsRepository
) {
    companion object {
        private const val LOG_TAG = "FetchRecommendFeedsFlowUseCase-dbg"
        const val ID_BATCH_SIZE = 50
        const val CHUNK_SIZE = 60
    }

    /**
     * Returns null for an empty list or a load-more, and otherwise returns a comma-joined string
     * of at most ID_BATCH_SIZE ids. Example: 80 entries, all from the last hour and none in
     * lastLoadedLinkIds, are cut to 60 by CHUNK_SIZE and then to 50, giving "id1,id2,...,id50".
     */
    private fun buildUnexposedLinkIds(
        curState: RecommendFeedsFlowUiState,
        loadOpType: FeedsLoadType
    ): String? {
        val allUnexposedList = curState.unexposedLinkInfoList
        if (allUnexposedList.isEmpty()) {
            return null
        }

        // 加载更多时不上报本地浏览记录
        if (loadOpType == FeedsLoadType.LOAD_MORE) {
            return null
        }

        // 本地浏览记录只截取最近1小时有效的数据
        val curTimeMs = System.currentTimeMillis()
        // An entry exactly 3,600,000 ms old still passes, and ids from the last loaded page are
        // dropped before the size cut.
        val unexposedList = allUnexposedList.filter { curTimeMs - it.timestamp <= 60 * 60 * 1000L }
            .filter { it.linkid !in curState.lastLoadedLinkIds }.take(CHUNK_SIZE).map { it.linkid }
        if (unexposedList.isEmpty()) {
            return null
        }
        val selectedLinkIdsString = unexposedList.take(ID_BATCH_SIZE).joinToString(separator = ",")
        return selectedLinkIdsString
    }

    suspend operator fun invoke(
        curState: RecommendFeedsFlowUiState,
        loadType: FeedsLoadType,
        triggerType: FeedsAutoRefreshTriggerType,
        autoRefresh: Boolean,
    ): Result<FeedsFlowPageDataModel> =
        runCatching {
            val unexposedLinkIds = buildUnexposedLinkIds(curState, loadType)

            val pageDataModel = feedsFlowRepository.loadFeedsPage(
                loadType,
                curState.lastFeedsLoadType,
                curState.lastVal,
                unexposedLinkIds,
                curState.isFirstRequest,
                triggerType,
                autoRefresh,
            )
            // Only REFRESH takes this branch, so an empty LOAD_MORE page is returned unchanged.
            // copy keeps the page's other fields and swaps in the cached items.
            if (pageDataModel.feedsFlowItems.isNullOrEmpty() && loadType == FeedsLoadType.REFRESH) {
                val feedsFlowItems = feedsFlowRepository.retrieveCachedFeedsFlowItemList()
                pageDataModel.copy(
                    feedsFlowItems = feedsFlowItems,
                )
            } else {
                if (loadType == FeedsLoadType.REFRESH) {
                    // Only non-empty refresh pages reach here, so an empty refresh never
                    // overwrites the cache.
                    feedsFlowRepository.cacheFeedsFlowItemList(pageDataModel.feedsFlowItems)
                }
                pageDataModel
            }
        }.onFailure { throwable ->
            HBLog.warn("[$LOG_TAG][invoke] error msg: ${throwable.message}", throwable)
        }

}
