/*
 * Loads a link post's detail on the IO dispatcher and returns it as a Result. It first builds a
 * map of optional parameters from the comment ids, the reload flag and the recommendation object,
 * then passes that map to the repository together with the other arguments. A null response
 * becomes a failure through requireNotNull. On failure, an ApiException whose response result
 * carries a non-empty failed_msg is turned into InvalidPostException, and every other throwable is
 * passed through unchanged.
 */
package com.elneren.feature.community.usecase

import com.elneren.basebbs.bean.BBSLinkRecObj
import com.elneren.basebbs.utils.getLinkRecParams
import com.elneren.common.common.usecase.LocalMediaUseCase
import com.elneren.data.model.community.ILinkPostModel
import com.elneren.feature.community.repository.LinkPostRepository
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.JsonUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class FetchLinkPostDetailUseCase @Inject constructor(
    private val linkPostRepository: LinkPostRepository
) : LocalMediaUseCase {

    companion object {
        /**
         * This key is looked up in the JSON object parsed from the error response's result.
         */
        const val FAILED_MSG_KEY = "failed_msg"
    }

    /**
     * 构建失效帖子异常，[InvalidPostException]
     */
    private fun Throwable.toInvalidPostException(): InvalidPostException? {
        // Only an ApiException can qualify; any other throwable yields null, so the caller keeps
        // the original. For example, a result whose failed_msg is "gone" gives
        // InvalidPostException("gone", apiMessage), and an empty failed_msg gives null.
        val exception = (this as? ApiException)
        return exception
            ?.response
            ?.result
            ?.let { data ->
                JsonUtils.toJsonObject(data)
            }?.let { jsonObject ->
                JsonUtils.getString(jsonObject, FAILED_MSG_KEY)
            }?.takeIf { it.isNotEmpty() }
            ?.let { failedMsg ->
                InvalidPostException(failedMsg, exception?.message)
            }
    }

    suspend operator fun invoke(
        linkId: String?,
        page: String?,
        lastVal: String?,
        isFirst: Boolean,
        rootCommentId: String?,
        commentId: String?,
        reload: String?,
        hSrc: String?,
        linkRecObj: BBSLinkRecObj?,
        sortFilter: String?,
        ownerOnly: String?,
        hideCY: String?,
        checkCommented: String?,
        limit: String? = "30"
    ): Result<ILinkPostModel> = withContext(Dispatchers.IO) {
        runCatching {
            mutableMapOf<String, String>().apply {
                // Null or empty ids are left out of the map entirely rather than sent as blank
                // values.
                if (!rootCommentId.isNullOrEmpty()) {
                    put("root_comment_id", rootCommentId)
                }
                if (!commentId.isNullOrEmpty()) {
                    put("comment_id", commentId)
                }
                // The reload key is added, always as "1", only when StringUtils.isTrue accepts the
                // input; otherwise it is absent.
                if (StringUtils.isTrue(reload)) {
                    put("reload", "1")
                }
                // The recommendation params go in last, so any key they share with the entries
                // above overwrites those entries.
                putAll(getLinkRecParams(linkRecObj))
            }
                .toMap().let { params ->
                    requireNotNull(linkPostRepository.getLinkPostDetail(
                        linkId, page, lastVal, params, hSrc, sortFilter, ownerOnly, hideCY, checkCommented, if (isFirst) "1" else "0",
                        limit
                    ))
                }
        }.fold(
            onSuccess = { Result.success(it) },
            // 能解析出失效信息时转换成 [InvalidPostException]，否则保留原异常
            onFailure = { Result.failure(it.toInvalidPostException() ?: it) }
        )
    }

    /**
     * The message holds the server's failed_msg, and toastMsg holds the ApiException's own
     * message, which may be null.
     */
    class InvalidPostException(
        message: String,
        val toastMsg: String? = null
    ) : RuntimeException(message)
}
