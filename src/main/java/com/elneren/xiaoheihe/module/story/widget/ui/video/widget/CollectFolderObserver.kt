/*
 * Handles the reply to a collection-folder request. The bubble popup is dismissed on both error
 * and success. After that the observer does more only while the widget's story context has a
 * fragment that is still added: an error goes to the base observer, and a result opens a dialog.
 * Both dialogs get the same key, params and lifecycle scope, plus a check that tests on each call
 * whether the fragment is still added.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import com.elneren.hbcommon.component.bubble.BubbleTipPopup
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.CollectionFolders
import com.elneren.xiaoheihe.module.bbs.utils.BBSKtUtils

class CollectFolderObserver(
    private val popup: BubbleTipPopup,
    private val widget: StoryBottomEditorBarWidget,
    private val scope: LifecycleCoroutineScope,
    private val key: String,
    private val params: Map<String, String>
) : ResultObserver<Result<CollectionFolders>>() {

    /**
     * The popup closes before the host check, so it is dismissed even when the error is then
     * dropped.
     */
    override fun onError(e: Throwable) {
        popup.dismiss()
        val hostCtx = widget.mStoryContext
        val hostFragment = hostCtx?.fragment
        // Nothing to report once the host fragment is gone
        if (hostCtx == null || hostFragment == null || !hostFragment.isAdded) return
        super.onError(e)
    }

    override fun onNext(result: Result<CollectionFolders>) {
        popup.dismiss()
        val hostCtx = widget.mStoryContext
        val hostFragment = hostCtx?.fragment
        if (hostCtx == null || hostFragment == null || !hostFragment.isAdded) return

        // When result.result is null, folders is null too, and isNullOrEmpty treats that like an
        // empty list.
        val folders = result.result?.folders
        // Without folders the user creates one, otherwise picks from the list
        if (folders.isNullOrEmpty()) {
            BBSKtUtils.showCreateCollectFolderDialog(widget.context, scope, CreateFolderFragmentAddedCheck(widget), key, params)
        } else {
            val inflater = LayoutInflater.from(widget.context)
            BBSKtUtils.showCollectFolderDialog(
                widget.context,
                inflater,
                key,
                params,
                folders,
                lifecycleScope = scope,
                isActive = FolderPickerFragmentAddedCheck(widget)
            )
        }
    }
}
