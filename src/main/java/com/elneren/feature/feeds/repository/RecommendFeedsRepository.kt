/*
 * Gives feed screens one entry point for network feed data and for a locally cached item list.
 * Page, banner and hot-rank requests go to the injected network data source; the hot-rank list is
 * fetched on the IO dispatcher and narrowed to link items. The cached list is read through an
 * RxJava stream from HBCache and handed back to the suspending caller. Reads and writes use the
 * same cache key, so a read returns what the last save stored.
 */
package com.elneren.feature.feeds.repository

import com.elneren.common.common.datasource.FeedNetworkDataSource
import com.elneren.common.common.datasource.FeedsAutoRefreshTriggerType
import com.elneren.common.common.datasource.FeedsLoadType
import com.elneren.data.model.feeds.FeedsBannerModel
import com.elneren.data.model.feeds.FeedsFlowPageDataModel
import com.elneren.data.model.feeds.IFeedsFlowItemModel
import com.elneren.data.model.feeds.LinkFeedsFlowItemModel
import com.elneren.hbcache.HBCache
import com.elneren.ixrilin.hblog.HBLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RecommendFeedsRepository @Inject constructor(
    private val feedsNetworkDataSource: FeedNetworkDataSource
) {
    suspend fun loadFeedsPage(
        postTab: FeedsLoadType,
        topicTab: FeedsLoadType?,
        initPayloadHeroId: String?,
        initPayloadLinkId: String?,
        loadFromWebApi: Boolean,
        loadRefreshOrLoadMore: FeedsAutoRefreshTriggerType,
        autoRotationRefresh: Boolean,
    ): FeedsFlowPageDataModel {
        // All arguments are passed through unchanged and in order.
        return feedsNetworkDataSource.getFeedsList(
            postTab,
            topicTab,
            initPayloadHeroId,
            initPayloadLinkId,
            loadFromWebApi,
            loadRefreshOrLoadMore,
            autoRotationRefresh,
        )
    }

    suspend fun loadBanner(): FeedsBannerModel = feedsNetworkDataSource.getFeedsTopicBanner()

    suspend fun getHotRankNewsList(): List<LinkFeedsFlowItemModel> = withContext(Dispatchers.IO) {
        // Items that are not LinkFeedsFlowItemModel are dropped, so a result holding no link items
        // comes back as an empty list.
        feedsNetworkDataSource.getHotRankNewsList().filterIsInstance<LinkFeedsFlowItemModel>()
    }

    /**
     * 查询缓存中的资讯信息流数据
     */
    suspend fun retrieveCachedFeedsFlowItemList(): List<IFeedsFlowItemModel>? =
        suspendCancellableCoroutine { con ->
            val disposable = HBCache.getList("recommend_news_cache_key", IFeedsFlowItemModel::class.java)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The value emitted on the main thread resumes the waiting coroutine.
                        con.resume(it)
                    },
                    {
                        HBLog.warn("[RecommendFeedsRepository-dbg][retrieveCachedFeedsFlowItemList] error msg: ${it.message}", it!!)
                        // A failed cache read returns null instead of throwing, so callers treat
                        // an error like an absent cache.
                        con.resume(null)
                    }
                )
            // Cancelling the waiting coroutine disposes the subscription, which stops the cache
            // callbacks.
            con.invokeOnCancellation {
                disposable.dispose()
            }
        }

    /**
     * 缓存资讯信息流数据
     */
    suspend fun cacheFeedsFlowItemList(list: List<IFeedsFlowItemModel>?) {
        // A non-null list is copied into a mutable list before saving, and a null list is passed
        // on as null.
        HBCache.save("recommend_news_cache_key", list?.toMutableList())
    }

    companion object {
        private const val TAG = "RecommendFeedsRepository-dbg"
    }
}
