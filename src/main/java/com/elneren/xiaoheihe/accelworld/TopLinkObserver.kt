/*
 * Handles the reply to a top-link update. On failure it puts back the flag value saved before the
 * local flip, and on success it processes the result and broadcasts a draft-box refresh.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.ResultUtils
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj

class TopLinkObserver internal constructor(
  private val manager: BBSShareDialogManager,
  private val link: LinkInfoObj,
  private val previousTopLink: String?
) : ResultObserver<Result<*>>() {
  override fun onError(e: Throwable) {
    // Once the manager is inactive, both callbacks return at once, so the flag is not restored and
    // the base error handling is skipped.
    if (!manager.isActive()) return
    link.is_top_link = previousTopLink
    super.onError(e)
  }

  override fun onNext(result: Result<*>) {
    if (!manager.isActive()) return
    ResultUtils.handle(result.result)
    // The refresh is sent through the app-local broadcast manager and is skipped when the manager
    // has no activity.
    val activity = manager.getActivity()
    if (activity != null) {
      LocalBroadcastManager.getInstance(activity)
        .sendBroadcast(Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX"))
    }
  }
}
