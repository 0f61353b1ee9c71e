/*
 * Turns a share request into either a direct share on one channel or a sheet of channels and
 * actions. Sheet requests notify global observers, build channel items filtered by registry
 * availability and action items, then show a sheet. The sheet's click, cancel and dismiss lambdas
 * feed back into dispatchChannel, dispatchAction and the result callback. Channel shares convert
 * the content model to foundation content, recheck availability, look up an adapter and run it in
 * a coroutine, and its callbacks become ShareResult values. Every observer call is wrapped so that
 * one throwing observer is only logged and never stops the others or the share itself.
 */
package com.elneren.core.share.engine

import android.app.Activity
import android.content.Context
import com.elneren.core.share.model.ShareActionConfig
import com.elneren.core.share.model.ShareChannel
import com.elneren.core.share.model.ShareContentModel
import com.elneren.core.share.model.ShareImageSource
import com.elneren.core.share.model.ShareItem
import com.elneren.core.share.model.ShareItemFactory
import com.elneren.core.share.model.ShareMenuEntry
import com.elneren.core.share.model.ShareRequest
import com.elneren.core.share.model.ShareResult
import com.elneren.core.share.model.ShareSheetRequest
import com.elneren.core.share.model.ShareStage
import com.elneren.core.share.model.WidgetUseCase
import com.elneren.core.share.observer.ShareObserver
import com.elneren.core.share.ui.SheetFactory
import com.elneren.foundation.share.api.BytesImage
import com.elneren.foundation.share.api.EmptyContent
import com.elneren.foundation.share.api.FileImage
import com.elneren.foundation.share.api.ImageContent
import com.elneren.foundation.share.api.ImageSource
import com.elneren.foundation.share.api.MultiMediaContent
import com.elneren.foundation.share.api.ResourceMedia
import com.elneren.foundation.share.api.BitmapMedia
import com.elneren.foundation.share.api.ShareCallback
import com.elneren.foundation.share.api.ShareContent
import com.elneren.ixrilin.hblog.HBLog
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class ShareEngine @Inject constructor(
    private val channelRegistry: ShareChannelRegistry,
    private val actionRegistry: ShareActionRegistry,
    private val globalObservers: Set<@JvmSuppressWildcards ShareObserver>,
    private val sheetFactory: SheetFactory
) : WidgetUseCase {
    /**
     * SupervisorJob keeps one failing share coroutine from cancelling the scope or other running
     * shares; no dispatcher is given, so launch runs on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override fun share(context: Context, request: ShareRequest) {
        executeShareRequest(context, request)
    }

    private fun executeShareRequest(context: Context, request: ShareRequest) {
        // If not sheet mode, directly execute share
        if (!request.isSheet) {
            // Direct mode skips the sheet and the global observers entirely; only the request
            // callback hears about the result.
            shareDirect(context, request)
            return
        }

        // Notify global observers about the request
        globalObservers.forEach {
            try {
                it.onRequest(request)
            } catch (e: Exception) {
                HBLog.warn("Observer error: ${it::class.simpleName}", e)
            }
        }

        // Both lists are computed once here; availability is not refreshed while the sheet stays
        // open, which is why dispatchChannel checks it again.
        val channels = buildChannelItems(context, request)
        val actions = buildActionItems(context, request)

        // Only a ShareSheetRequest hands the whole request to the factory; any other request
        // supplies just its title.
        val sheet = when (request) {
            is ShareSheetRequest -> sheetFactory.createForSheet(context, request)
            else -> sheetFactory.create(context, request.title)
        }

        // The lambdas capture context and request, so the sheet keeps both alive until it is gone.
        sheet.show(
            channels = channels,
            actions = actions,
            onChannelClick = { channel -> dispatchChannel(context, channel, request) },
            onActionClick = { config -> dispatchAction(context, config, request) },
            onCancel = { source ->
                globalObservers.forEach {
                    try {
                        // A cancel has no chosen channel, so null is passed as the channel for
                        // both observers and the Cancelled result.
                        it.onCancel(null, source, request)
                    } catch (e: Exception) {
                        HBLog.warn("Observer error: ${it::class.simpleName}", e)
                    }
                }
                request.callback?.invoke(ShareResult.Cancelled(null, source, request.config.traceId))
            },
            onDismiss = { reason ->
                globalObservers.forEach {
                    try {
                        it.onDismiss(reason, request)
                    } catch (e: Exception) {
                        HBLog.warn("Observer error: ${it::class.simpleName}", e)
                    }
                }
                request.callback?.invoke(ShareResult.Dismissed(reason, request.config.traceId))
            }
        )
    }

    private fun buildChannelItems(context: Context, request: ShareRequest): List<ShareItem> {
        // An empty channel list falls back to the defaults. A null or unconvertible content yields
        // no channel items, yet action items are still built, so the sheet can show only actions.
        // For example, a Media whose uri and path are both blank converts to null here.
        val channels = request.channels.ifEmpty { ShareChannel.defaults() }
        val content = request.content ?: return emptyList()
        val fContent = toFoundationContent(content) ?: return emptyList()

        // Filtering keeps the order of the requested or default channel list.
        return channels.filter { channelRegistry.isAvailable(context, it, fContent) }
            .map { ShareItemFactory.create(it) }
    }

    private fun buildActionItems(context: Context, request: ShareRequest): List<ShareMenuEntry> {
        return request.actions.map { config ->
            val tag = config.action.tag
            // Explicit label and icon in the config win; the registry is only asked when they are
            // null.
            val label = config.label ?: actionRegistry.labelFor(context, config.action)
            val icon = config.iconRes ?: actionRegistry.iconFor(config.action)
            ShareMenuEntry(
                item = ShareItem(
                    tag = tag,
                    label = label,
                    iconRes = icon,
                    subtitle = config.subtitle,
                    rating = config.rating,
                    source = ShareItem.Source.Action(config.action)
                ),
                config = config
            )
        }
    }

    private fun dispatchChannel(context: Context, channel: ShareChannel, request: ShareRequest) {
        // With no content the click ends here with no result and no observer call.
        val content = request.content ?: return
        val fContent = toFoundationContent(content) ?: run {
            request.callback?.invoke(
                ShareResult.Failed(
                    channel,
                    IllegalStateException("Unsupported share content"),
                    ShareStage.PREPARE,
                    request.config.traceId
                )
            )
            return
        }

        // Observers hear about the dispatch after conversion succeeds but before the availability
        // and Activity checks, so a dispatch they see may still end as Failed.
        globalObservers.forEach {
            try {
                it.onChannelDispatch(channel, request)
            } catch (e: Exception) {
                HBLog.warn("Observer error: ${it::class.simpleName}", e)
            }
        }

        // Rechecked at click time because availability may have changed since the sheet was built.
        if (!channelRegistry.isAvailable(context, channel, fContent)) {
            request.callback?.invoke(
                ShareResult.Failed(
                    channel,
                    IllegalStateException("Channel is unavailable or unsupported for current content"),
                    ShareStage.PREPARE,
                    request.config.traceId
                )
            )
            return
        }

        // A channel with no adapter ends here with no result reported.
        val adapter = channelRegistry.adapterFor(channel) ?: return

        // Adapters need an Activity, so a non-Activity context fails at the PREPARE stage.
        val activity = context as? Activity ?: run {
            request.callback?.invoke(
                ShareResult.Failed(
                    channel,
                    IllegalStateException("Share requires Activity context"),
                    ShareStage.PREPARE,
                    request.config.traceId
                )
            )
            return
        }

        // The adapter's callbacks run on whatever thread it chooses to call them on, not
        // necessarily the main thread.
        scope.launch {
            adapter.share(activity, fContent, object : ShareCallback {
                override fun onStart() {
                    globalObservers.forEach {
                        try {
                            // In each callback the observers run first and the request callback
                            // runs last, so observers always see an outcome before the caller
                            // does.
                            it.onChannelStart(channel, request)
                        } catch (e: Exception) {
                            HBLog.warn("Observer error: ${it::class.simpleName}", e)
                        }
                    }
                    request.callback?.invoke(ShareResult.Started(channel, request.config.traceId))
                }
                override fun onError(e: Throwable?) {
                    globalObservers.forEach {
                        try {
                            it.onChannelError(channel, e, request)
                        } catch (ex: Exception) {
                            HBLog.warn("Observer error: ${it::class.simpleName}", ex)
                        }
                    }
                    // SDK_CALLBACK marks failures reported by the adapter, as opposed to the
                    // PREPARE checks done before launching.
                    request.callback?.invoke(ShareResult.Failed(channel, e, ShareStage.SDK_CALLBACK, request.config.traceId))
                }
                override fun onSuccess() {
                    globalObservers.forEach {
                        try {
                            it.onChannelSuccess(channel, request)
                        } catch (e: Exception) {
                            HBLog.warn("Observer error: ${it::class.simpleName}", e)
                        }
                    }
                    request.callback?.invoke(ShareResult.Success(channel, request.config.traceId))
                }
            })
        }
    }

    /**
     * Direct share execution (first channel only, content is mandatory)
     */
    private fun shareDirect(context: Context, request: ShareRequest) {
        // Only the first channel is used; any further channels in the list are ignored.
        val channel = request.channels.firstOrNull() ?: run {
            request.callback?.invoke(
                ShareResult.Failed(
                    null,
                    IllegalStateException("Direct share requires at least one channel"),
                    ShareStage.PREPARE,
                    request.config.traceId
                )
            )
            return
        }
        val content = request.content ?: run {
            request.callback?.invoke(
                ShareResult.Failed(
                    channel,
                    IllegalStateException("Direct share requires content"),
                    ShareStage.PREPARE,
                    request.config.traceId
                )
            )
            return
        }

        // Conversion may return null; shareDirectInternal reports that as a PREPARE failure and
        // does not drop it.
        shareDirectInternal(context, channel, toFoundationContent(content), request.callback, request.config.traceId)
    }

    private fun shareDirectInternal(
        context: Context,
        channel: ShareChannel,
        foundationContent: ShareContent?,
        callback: ((ShareResult) -> Unit)?,
        traceId: String?
    ) {
        // The checks run in order: Activity and content, then availability, then adapter. The
        // first failing check reports Failed and stops.
        val activity = context as? Activity
        if (activity == null || foundationContent == null) {
            callback?.invoke(
                ShareResult.Failed(
                    channel,
                    IllegalStateException("ShareDirect requires Activity and supported content"),
                    ShareStage.PREPARE,
                    traceId
                )
            )
            return
        }

        if (!channelRegistry.isAvailable(context, channel, foundationContent)) {
            callback?.invoke(
                ShareResult.Failed(
                    channel,
                    IllegalStateException("Channel is unavailable or unsupported for current content"),
                    ShareStage.PREPARE,
                    traceId
                )
            )
            return
        }

        // Unlike the sheet path, a missing adapter is reported to the caller as a failure here.
        val adapter = channelRegistry.adapterFor(channel)
        if (adapter == null) {
            callback?.invoke(
                ShareResult.Failed(
                    channel,
                    IllegalStateException("No adapter for $channel"),
                    ShareStage.PREPARE,
                    traceId
                )
            )
            return
        }

        // Same callback mapping as dispatchChannel, but without observer notifications.
        scope.launch {
            adapter.share(activity, foundationContent, object : ShareCallback {
                override fun onStart() {
                    callback?.invoke(ShareResult.Started(channel, traceId))
                }

                override fun onError(e: Throwable?) {
                    callback?.invoke(ShareResult.Failed(channel, e, ShareStage.SDK_CALLBACK, traceId))
                }

                override fun onSuccess() {
                    callback?.invoke(ShareResult.Success(channel, traceId))
                }
            })
        }
    }

    private fun dispatchAction(context: Context, config: ShareActionConfig, request: ShareRequest) {
        globalObservers.forEach {
            try {
                // Observers are told about the selection before the action runs, whether it runs
                // by override or by registry handler.
                it.onActionSelected(config.action, request)
            } catch (e: Exception) {
                HBLog.warn("Observer error: ${it::class.simpleName}", e)
            }
        }
        // If there's a specific override, use it
        config.onClick?.invoke() ?: run {
            val handler = actionRegistry.handlerFor(config.action)
            handler?.handle(context, config, request)
        }
    }

    private fun toFoundationContent(f: ShareContentModel): ShareContent? {
        return when (f) {
            is ShareContentModel.Media -> {
                // uri takes precedence over path; a Media with both set shares the uri as a
                // FileImage.
                val source = when {
                    !f.uri.isNullOrBlank() -> FileImage(f.uri)
                    !f.path.isNullOrBlank() -> BytesImage(f.path)
                    else -> null
                }
                if (source != null) ImageContent(source) else null
            }
            is ShareContentModel.Multi -> {
                // Items with neither uri nor path are dropped. For three items where one has both
                // blank, two sources remain; if all are blank the whole content converts to null.
                val sources = f.items.mapNotNull { media ->
                    when {
                        !media.uri.isNullOrBlank() -> FileImage(media.uri)
                        !media.path.isNullOrBlank() -> BytesImage(media.path)
                        else -> null
                    }
                }
                if (sources.isNotEmpty()) MultiMediaContent(sources) else null
            }
            is ShareContentModel.Rich -> {
                // Image precedence is an explicit image, then a non-blank path, then a resource
                // id; if all are absent the image is null.
                val image = f.image?.let { toFoundationImage(it) }
                    ?: f.path?.takeIf { it.isNotBlank() }?.let { BytesImage(it) }
                    ?: f.resId?.let { ResourceMedia(it) }
                // Rich content always converts, even when title, text, url and image are all null,
                // so it never triggers an "Unsupported share content" failure.
                EmptyContent(f.title, f.text, f.url, image)
            }
        }
    }

    private fun toFoundationImage(g: ShareImageSource): ImageSource {
        // The when expression has no else branch, so it must cover every ShareImageSource case; a
        // new case needs its own mapping here before this compiles.
        return when (g) {
            is ShareImageSource.Bitmap -> BitmapMedia(g.value)
            is ShareImageSource.File -> FileImage(g.value)
            is ShareImageSource.Bytes -> BytesImage(g.value)
            is ShareImageSource.Resource -> ResourceMedia(g.value)
        }
    }
}
