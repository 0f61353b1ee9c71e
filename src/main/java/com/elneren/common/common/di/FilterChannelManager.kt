package com.elneren.common.common.di

import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.share.ShareChannel
import com.elneren.common.common.share.local.LocalChannelHandler
import com.elneren.data.model.share.IAction
import com.elneren.foundation.share.adapters.ByteDanceShareAdapter
import com.elneren.foundation.share.adapters.UMengShareAdapter
import com.elneren.foundation.share.api.AvailabilityChecker
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The share sheet's channels: each app of [IAction.ShareAction] on its share SDK (Douyin on its own
 * SDK, the others on Umeng), and the in-app local channels.
 */
@Singleton
class FilterChannelManager @Inject constructor(
    private val localChannels: Set<@JvmSuppressWildcards LocalChannelHandler>,
    @ApplicationScope private val scope: CoroutineScope
) {
    /** The share SDKs report themselves when their app is missing. */
    private val anyDevice = object : AvailabilityChecker {
        override fun check(context: android.content.Context, channelId: String) = true
    }

    /** The channel of a [IAction.ShareAction] by its name, e.g. "WEIXIN". */
    fun findShareChannel(name: String): ShareChannel {
        val adapter = when (val action = IAction.ShareAction.valueOf(name)) {
            IAction.ShareAction.BYTEDANCE -> ByteDanceShareAdapter(anyDevice)
            else -> UMengShareAdapter(action.name, SHARE_MEDIA.valueOf(action.name), anyDevice)
        }
        return ShareChannel(adapter, scope)
    }

    fun findLocalChannel(tag: String): LocalChannelHandler? = localChannels.firstOrNull { it.supports(tag) }
}
