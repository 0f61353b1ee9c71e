/*
 * Handles a tap on the collection-added notice by logging an event, then fetching collection
 * folders on the io scheduler and handling the reply on the main thread. With no folders the link
 * is collected directly; otherwise a folder picker popup opens. Both callbacks do nothing once the
 * activity is no longer active.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.CollectionFolders
import com.elneren.xiaoheihe.module.bbs.utils.BBSKtUtils
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class CollectFolderTipClickListener(
    private val eventData: JsonObject,
    private val activity: BasePostPageActivity,
    private val linkId: String,
    private val params: Map<String, String>,
) : View.OnClickListener {
    override fun onClick(v: View) {
        EventLogManager.d("4", "/bbs/link/collection/added_notice", null, eventData)
        val disposable = ApiClient.getApi()
            .getCollectionFolders(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : ResultObserver<Result<CollectionFolders>>() {
                    override fun onError(e: Throwable) {
                        // Returning before super.onError means errors on an inactive page get no
                        // default handling at all.
                        if (!activity.isActive()) {
                            return
                        }
                        super.onError(e)
                    }

                    override fun onNext(result: Result<CollectionFolders>) {
                        if (!activity.isActive()) {
                            return
                        }
                        // Dismissed before branching, so the tip popup closes whether or not
                        // folders came back.
                        activity.folderTipPopup()?.dismiss()
                        val folders = result.result?.folders
                        // Covers both a null result body and an empty folder list.
                        if (folders.isNullOrEmpty()) {
                            activity.collectLink(linkId, params)
                            return
                        }
                        // isActive is passed as a lambda so the popup can recheck the activity's
                        // state later, not just now.
                        BBSKtUtils.showCollectFolderPopup(
                            activity.contextOf(),
                            activity.inflaterOf(),
                            linkId,
                            params,
                            folders,
                            scope = activity.lifecycleScope,
                            isActive = { activity.isActive() },
                        )
                    }
                },
            )
        // The listener keeps no reference to the subscription; only the activity holds it.
        activity.addDisposable(disposable)
    }
}
