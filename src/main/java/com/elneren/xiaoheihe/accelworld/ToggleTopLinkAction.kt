/*
 * Toggles whether a link is pinned as a top link. It reads the current flag, logs the chosen
 * endpoint with the link id, flips the flag locally and sends the update. TopLinkObserver then
 * handles the reply, and the subscription is added to the manager's composite disposable.
 */
package com.elneren.xiaoheihe.accelworld

import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ToggleTopLinkAction(
  private val link: LinkInfoObj,
  private val manager: BBSShareDialogManager
) : () -> Unit {
  override fun invoke() {
    val previousTopLink = link.is_top_link
    // Example: if isTrue accepts the flag, url is the cancel path, action is "cancel" and the flag
    // becomes "0"; otherwise the add path, "add" and "1" are used.
    val isTop = StringUtils.isTrue(previousTopLink)
    val url = if (isTop) "/bbs/link/share/top_link/cancel" else "/bbs/link/share/top_link/add"
    val jsonObject = JsonObject()
    jsonObject.addProperty("link_id", link.linkid)
    EventLogManager.logEvent("4", url, null, jsonObject)
    val action = if (isTop) "cancel" else "add"
    // Flip the flag right away; TopLinkObserver restores it if the request fails.
    link.is_top_link = if (isTop) "0" else "1"
    // The request runs on the io scheduler and its reply is delivered on the main thread. The
    // observer receives the pre-flip value so it can restore it.
    manager.getDisposableProvider().getCompositeDisposable()?.add(
      ApiClient.getApi().updateTopLink(link.linkid, action)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(TopLinkObserver(manager, link, previousTopLink))
    )
  }
}
