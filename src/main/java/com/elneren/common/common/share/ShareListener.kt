package com.elneren.common.common.share

import com.elneren.data.model.share.IAction
import com.elneren.data.model.share.IShareListener
import com.google.gson.JsonObject

/** A share's listener that knows what was shared ([type], [extra]); start and result are tracked. */
interface ShareListener : IShareListener {
    val type: String?
    val extra: JsonObject?

    override fun onStart(action: IAction.ShareAction) {
    }

    override fun onResult(action: IAction.ShareAction) {
        ShareTracker.log("0", action.actionTag, type, extra)
    }
}
