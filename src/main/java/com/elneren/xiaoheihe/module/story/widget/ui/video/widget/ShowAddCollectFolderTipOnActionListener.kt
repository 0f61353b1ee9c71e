/*
 * Handles a click on the collection-folder tip bubble: it logs a click event with the given log
 * parameters, then asks the server to set the collect-notice state to 1 and hands the reply to an
 * AddCollectFolderTipCallback built from the popup, widget, scope, s and map given to this
 * listener.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.component.bubble.BubbleTipPopup
import com.elneren.xiaoheihe.network.ApiClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Click handler of the "added to collection folder" tip: logs the click and sends the request.
 */
class ShowAddCollectFolderTipOnActionListener(
    private val logParams: JsonObject,
    private val popup: BubbleTipPopup,
    private val widget: StoryBottomEditorBarWidget,
    private val scope: LifecycleCoroutineScope,
    private val s: String,
    private val map: Map<String, String>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When PatchProxy reports the call as supported, onClick returns at once, so neither the
        // log event nor the request is sent.
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 54178, arrayOf(View::class.java), Void.TYPE).isSupported) return
        EventLogManager.logEvent(
            "4",
            "/bbs/link/collection/added_notice",
            null,
            logParams
        )
        // The request is subscribed on a new thread and observed on the main thread, so the
        // callback receives the reply on the thread that owns the popup and widget views.
        ApiClient.getApi().setCollectNoticeState(1).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(AddCollectFolderTipCallback(popup, widget, scope, s, map))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
