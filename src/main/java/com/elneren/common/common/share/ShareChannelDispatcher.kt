/*
 * Routes a share or local action to its destination, first letting a registered delegate replace
 * it. dispatchAction runs on the main dispatcher in the application scope, takes the first
 * matching delegate's result (immediate, awaited behind a loading dialog, or dropped), then hands
 * the resolved action to executeAction. Delegates are attached to a separate IO scope, which
 * cancel() ends.
 */
package com.elneren.common.common.share

import android.content.Context
import com.elneren.common.common.di.FilterChannelManager
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.share.local.LocalChannelHandler
import com.elneren.data.model.share.BaseActionModel
import com.elneren.data.model.share.IAction
import com.elneren.data.model.share.IForwardModel
import com.elneren.data.model.share.IShareModel
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.xiaoheihe.utils.ToastUtils

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class ShareChannelDispatcher @Inject constructor(
    private val filterChannelManager: FilterChannelManager,
    @ApplicationScope private val scope: CoroutineScope
) {
    private val handlers = ArrayList<LocalChannelHandler>()
    private val delegates = ArrayList<ShareDelegate>()
    /**
     * SupervisorJob keeps one failed delegate job from cancelling the others; cancel() stops only
     * this scope, not the application scope used by dispatchAction.
     */
    private val dispatchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun addDelegate(delegate: ShareDelegate) {
        delegate.attach(dispatchScope)
        delegates.add(delegate)
    }

    fun addHandlers(handlers: List<LocalChannelHandler>) {
        this.handlers.addAll(handlers)
    }

    fun cancel() {
        dispatchScope.cancel()
    }

    fun dispatchAction(context: Context, action: IAction, model: BaseActionModel) {
        scope.launch(Dispatchers.Main) {
            // Delegates are tried in the order they were added, and the first match wins.
            val delegate = delegates.firstOrNull { it.canHandle(action, model) }
            val targetAction = when (delegate) {
                // Without a matching delegate the original action is executed directly
                null -> action
                else -> when (val result = delegate.handle(context, action, model)) {
                    is DelegateResult.ShareResult -> result.action
                    is DelegateResult.AsyncResult -> {
                        val loadingDialog = LoadingDialog(context)
                        loadingDialog.show()
                        // If the await fails, the dialog is dismissed, a toast is shown and the
                        // action is dropped.
                        val actionResult = try {
                            result.action.await()
                        } catch (e: Throwable) {
                            loadingDialog.dismiss()
                            ToastUtils.show("请重试")
                            return@launch
                        }
                        loadingDialog.dismiss()
                        actionResult
                    }

                    else -> null
                } ?: return@launch
            }
            // Reached only with a resolved action; any other DelegateResult gives null and returns
            // before this.
            executeAction(context, targetAction, model)
        }
    }

    fun executeAction(context: Context, action: IAction, model: BaseActionModel) {
        when (action) {
            is IAction.ShareAction -> {
                if (model is IShareModel) {
                    // The channel is chosen by the action's string form; a model that is not
                    // IShareModel is silently ignored.
                    filterChannelManager.findShareChannel(action.toString()).share(context, model, action)
                }
            }

            is IAction.LocalAction -> {
                // Handlers added through addHandlers take precedence over the manager's channel
                // lookup for the same tag.
                val localChannel = handlers.firstOrNull { it.supports(action.actionTag) }
                    ?: filterChannelManager.findLocalChannel(action.actionTag)
                if (model is IForwardModel) {
                    localChannel?.handle(context, model, action)
                }
            }
        }
    }
}
