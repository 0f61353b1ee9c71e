package com.elneren.common.common.share

import android.content.Context
import com.elneren.data.model.share.BaseActionModel
import com.elneren.data.model.share.IAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/** Takes over some share sheet entries before they run (see [ShareChannelDispatcher.dispatchAction]). */
interface ShareDelegate {
    /** The scope the delegate's own work runs in; cancelled with the dispatcher. */
    fun attach(scope: CoroutineScope)

    fun canHandle(action: IAction, model: BaseActionModel): Boolean

    suspend fun handle(context: Context, action: IAction, model: BaseActionModel): DelegateResult
}

/** What a delegate answers: the action to run now, or one that is still being prepared. */
sealed class DelegateResult {
    class ShareResult(val action: IAction) : DelegateResult()
    class AsyncResult(val action: Deferred<IAction>) : DelegateResult()
}
