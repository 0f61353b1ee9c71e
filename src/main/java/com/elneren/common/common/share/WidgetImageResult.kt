package com.elneren.common.common.share

import com.elneren.data.model.share.IAction
import com.umeng.socialize.bean.SHARE_MEDIA

/** The share sheet's apps: the share SDK platform of each [IAction.ShareAction]. */
object WidgetImageResult {
    @JvmStatic
    fun toShareMedia(action: IAction.ShareAction): SHARE_MEDIA = SHARE_MEDIA.valueOf(action.name)

    /** Every app is offered; its share SDK reports when the app is missing. */
    @JvmStatic
    fun isChannelAvailable(action: IAction.ShareAction): Boolean = true
}
