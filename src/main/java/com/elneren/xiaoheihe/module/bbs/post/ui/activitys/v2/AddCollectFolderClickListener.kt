/*
 * Handles a click by logging an analytics event, then fetching collection folders off the main
 * thread and acting on the result on the main thread. If no folders come back, it opens the
 * activity's create-folder dialog. Otherwise it shows a folder picker. The observer is handed to
 * the activity so the subscription is kept with the activity's other disposables.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import android.view.View
import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.CollectionFolders
import com.elneren.xiaoheihe.module.bbs.utils.BBSKtUtils
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.lifecycleScope

class AddCollectFolderClickListener(
    private val jsonObject: JsonObject,
    private val activity: BasePostPageActivityV2,
    private val text: String,
    private val params: Map<String, String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventLogManager.d("4", "/bbs/link/collection/added_notice", null, jsonObject)
        val httpObserver = object : ResultObserver<Result<CollectionFolders>>() {
            override fun onNext(t: Result<CollectionFolders>) {
                // A response can arrive after the activity is no longer active, so returning here
                // avoids touching its popup or opening dialogs then.
                if (!activity.isActive) {
                    return
                }
                val popup = activity.getCollectTipPopup()
                popup?.dismiss()
                val folders = t.result?.folders
                // A null result or a null folder list counts as empty, so the user is sent to
                // create a folder.
                if (folders.isNullOrEmpty()) {
                    activity.showCreateFolderDialog(text, params)
                } else {
                    val context = activity.getContext()
                    val inflater = activity.getInflater()
                    // The picker gets a lambda rather than a snapshot, so it reads the activity's
                    // current state each time it checks.
                    BBSKtUtils.showFolderSelectDialog(
                        context, inflater, text, params, folders,
                        coroutineScope = activity.lifecycleScope,
                        isActive = { activity.isActive }
                    )
                }
            }

            // Errors reach the base handling only while the activity is still active.
            override fun onError(e: Throwable) {
                if (!activity.isActive) {
                    return
                }
                super.onError(e)
            }
        }
        // The request runs on the io scheduler, and callbacks run on the main thread because they
        // touch UI.
        ApiClient.api.getCollectionFolders(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(httpObserver)
        activity.addDisposable(httpObserver)
    }
}
