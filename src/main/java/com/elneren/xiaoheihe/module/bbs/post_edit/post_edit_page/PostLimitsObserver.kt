/*
 * Applies a user's post limits result to the edit view model: link permission first, then the
 * picture limit, then the article and picture-link limits. Like the other observers, it ignores
 * callbacks once activeChecker returns false.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj

class PostLimitsObserver internal constructor(
    private val activeChecker: () -> Boolean,
    private val model: PictureVideoEditPostFragmentViewModel,
) : ResultObserver<Result<UserPostLimitsObj>>() {
    override fun onError(e: Throwable) {
        if (!activeChecker.invoke()) return
        super.onError(e)
    }

    override fun onNext(result: Result<UserPostLimitsObj>) {
        if (!activeChecker.invoke()) return
        val real = result.result
        // A null result logs and leaves every state unchanged.
        if (real == null) {
            HBLog.warn("[PictureVideoEditPostFragmentViewModel][triggerLoadPostLimits] invalid result: $result")
            return
        }
        // A denied link carries its message, with a null message turned into an empty string.
        model.postLinkState.value = if (real.isCan_post_link) {
            true to ""
        } else {
            false to (real.msg_post_link ?: "")
        }
        // only a positive picture limit replaces the current one
        NumberUtils.parseInt(real.pic_link_limit?.pic_limit?.max).takeIf { it.toInt() > 0 }?.let {
            model.picLimit = it.toInt()
        }
        // limitsState is set last, after picLimit has already been updated.
        model.limitsState.value = real.article_limit to real.pic_link_limit
    }
}
