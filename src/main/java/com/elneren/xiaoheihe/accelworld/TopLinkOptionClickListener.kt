/*
 * Adds or removes a link's top state from the share dialog. A click logs an analytics event on a
 * path chosen by isCancelTopLink and sets is_top_link ahead of the request. It then sends
 * setTopLink on the io scheduler and delivers the result on the main thread to a
 * TopLinkSubscriber. That subscriber receives the earlier value in topLink so it can restore it on
 * failure. The subscription is added to the host's compositeDisposable, so it can be disposed
 * along with the host.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbshare.ShareUtils
import com.elneren.hbshare.bean.PostOptionObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.network.ApiClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopLinkOptionClickListener constructor(
        private val isCancelTopLink: Boolean,
        private val linkInfo: LinkInfoObj,
        private val manager: BBSShareDialogManager,
        private val topLink: String?
) : PostOptionObj.OnClickListener {

    override fun onClick(dialog: Dialog?, view: View?, iconView: ImageView?, textView: TextView?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog, view, iconView, textView), this, changeQuickRedirect, false, 19232, arrayOf(Dialog::class.java, View::class.java, ImageView::class.java, TextView::class.java), Void.TYPE).isSupported) {
            // The path and the action string follow the same flag. Cancelling gives the cancel
            // path and the action cancel; otherwise it is the add path and the action add.
            val biHashMap = if (isCancelTopLink) "/bbs/link/share/top_link/cancel" else "/bbs/link/share/top_link/add"
            val actionInfoMap = JsonObject()
            actionInfoMap.addProperty("link_id", linkInfo.linkid)
            EventLogManager.logEvent("4", biHashMap, null, actionInfoMap)
            val action = if (isCancelTopLink) "cancel" else "add"
            // Set before the request is sent, so readers see the new state at once.
            // TopLinkSubscriber.onError writes topLink back if the call fails.
            if (isCancelTopLink) {
                linkInfo.is_top_link = "0"
            } else {
                linkInfo.is_top_link = "1"
            }
            // If compositeDisposable is null, the safe call skips evaluating the whole chain, so
            // no request is sent.
            manager.host.compositeDisposable?.add(ApiClient.getApi().setTopLink(linkInfo.linkid, action)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(TopLinkSubscriber(manager, linkInfo, topLink, isCancelTopLink)))
            // Dismissed right after subscribing, without waiting for the response.
            ShareUtils.dismissShareDialog(manager.mContext, dialog)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
