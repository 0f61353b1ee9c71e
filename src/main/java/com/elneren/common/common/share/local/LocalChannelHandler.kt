package com.elneren.common.common.share.local

import android.content.Context
import com.elneren.data.model.share.IAction
import com.elneren.data.model.share.IForwardModel

/** Handles the share sheet's in-app entries whose action tag is its [target] (e.g. "SaveToDevice"). */
interface LocalChannelHandler {
    val target: String

    fun supports(target: String): Boolean = target == this.target

    fun handle(context: Context, model: IForwardModel, action: IAction)
}
