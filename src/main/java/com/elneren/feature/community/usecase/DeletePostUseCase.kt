/*
 * Deletes a community post by its link id through the repository, then reports the outcome.
 * Failures go to the network error handler; success shows a toast and runs the callback. Both
 * happen only while activeChecker returns true.
 */
package com.elneren.feature.community.usecase

import com.elneren.common.common.usecase.LocalMediaUseCase
import com.elneren.data.model.community.ILinkPostModel
import com.elneren.feature.community.R
import com.elneren.feature.community.repository.LinkPostRepository
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.hbcommon.utils.ResUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.ToastUtils
import javax.inject.Inject

class DeletePostUseCase @Inject constructor(
    private val linkPostRepository: LinkPostRepository
): LocalMediaUseCase {

    suspend fun deletePost(
        model: ILinkPostModel?,
        activeChecker: () -> Boolean,
        onDeleteSuccess: () -> Unit,
    ) {
        // A null model or a link id of zero or less is only logged, so no request, toast or
        // callback follows.
        if (model == null || model.metaInfo.linkId <= 0) {
            HBLog.info("[DeletePostUseCase] invalid param, skip for $model")
            return
        }

        // runCatching keeps a failed delete from propagating to the caller; a successful result is
        // read as an optional message.
        runCatching { linkPostRepository.deleteLinkPost(linkId = model.metaInfo.linkId.toString()) }
            .onFailure {
                if (activeChecker.invoke()) {
                    NetworkErrorHandler.handle(it, true)
                }
            }
            .onSuccess {
                if (activeChecker.invoke()) {
                    // Prefer the server's message; fall back to a generic success text
                    if (it.isNullOrEmpty()) {
                        ToastUtils.show(ResUtils.getString(R.string.success))
                    } else {
                        ToastUtils.show(it)
                    }
                    // If the caller stopped being active before the reply, this callback is never
                    // run even though the post was deleted.
                    onDeleteSuccess.invoke()
                }
            }
    }

}
