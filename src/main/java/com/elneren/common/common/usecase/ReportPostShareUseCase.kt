/*
 * Sends a post share event through the TrackingPointReport data source and passes the ids and
 * params on unchanged.
 */
package com.elneren.common.common.usecase

import com.elneren.common.common.datasource.TrackingPointReport
import com.elneren.hbcommon.network.NetworkErrorHandler
import javax.inject.Inject

/**
 * 帖子分享事件上报用例。
 *
 * 功能：上报帖子分享事件到后端。
 * 输入：[postId]/[linkId]/[params] 用于构建分享上报参数。
 * 输出：无返回值，失败由 ErrorHandler 处理。
 */
class ReportPostShareUseCase @Inject constructor(
    private val dataSource: TrackingPointReport,
) : AdInfoUseCase {
    suspend fun reportPostShare(
        postId: String?,
        linkId: String?,
        params: Map<String, String>,
    ) {
        // Any exception from the data source is caught and handed to NetworkErrorHandler.handle
        // with false, so it does not reach the caller.
        runCatching {
            dataSource.reportPostShare(
                postId,
                linkId,
                params
            )
        }.onFailure {
            NetworkErrorHandler.handle(it, false)
        }
    }
}
