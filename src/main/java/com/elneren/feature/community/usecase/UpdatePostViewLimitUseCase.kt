/*
 * Sends a new visibility setting for a post and reports the outcome either as a toast or through
 * NetworkErrorHandler. A null model, or one whose linkId is zero or below, is logged and skipped
 * without any request. The activeChecker callback is evaluated only after the request completes,
 * so that no feedback appears once the caller reports itself inactive.
 */
package com.elneren.feature.community.usecase

import com.elneren.common.common.usecase.LocalMediaUseCase
import com.elneren.data.model.community.ILinkPostModel
import com.elneren.data.model.community.PostVisibilitySettings
import com.elneren.feature.community.repository.LinkPostRepository
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.ixrilin.hblog.HBLog
import javax.inject.Inject

class UpdatePostViewLimitUseCase @Inject constructor(
    private val linkPostRepository: LinkPostRepository
) : LocalMediaUseCase {

    suspend operator fun invoke(
        model: ILinkPostModel?,
        viewLimit: PostVisibilitySettings,
        activeChecker: () -> Boolean
    ) {
        if (model == null || model.metaInfo.linkId <= 0L) {
            HBLog.info("[UpdatePostViewLimitUseCase] invalid param, skip for $model")
            return
        }
        runCatching {
            linkPostRepository.updateLinkPostViewLimit(model.metaInfo.linkId.toString(), viewLimit)
        }.onFailure {
            // A failure that occurs while the caller is inactive is dropped without any feedback.
            if (activeChecker()) {
                NetworkErrorHandler.handle(it, true)
            }
        }.onSuccess { toast ->
            if (activeChecker()) {
                // Non-empty text returned by the repository takes priority; otherwise a fixed
                // message for the chosen setting is shown.
                if (!toast.isNullOrEmpty()) {
                    ToastUtils.show(toast)
                } else {
                    ToastUtils.show(
                        when (viewLimit) {
                            PostVisibilitySettings.ALL_VISIBLE -> "已设置为所有人可见"
                            PostVisibilitySettings.ONLY_FANS_VISIBLE -> "已设置为仅粉丝可见"
                            PostVisibilitySettings.ONLY_ME_VISIBLE -> "已设置为仅自己可见"
                        }
                    )
                }
            }
        }
    }
}
