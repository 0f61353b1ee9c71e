/*
 * Builds the mini program's bottom menu and shows it through WidgetImageResult.show, mixing local
 * actions with optional web-page share content. showShareSheet checks the host, then buildRequest
 * picks the share data, gathers the local actions from buildLocalActions and
 * buildMenuButtonActions, and wraps everything in a ShareRequest with a header, a title and event
 * data. Every local action goes through local, so the mini program's own line icons get a smaller
 * badge size. Share results come back through notifyShareListener, which turns them into
 * UMShareListener callbacks. The object keeps no mutable state, only constants.
 */
package com.elneren.hbminiprogram.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.JsonObject
import com.elneren.core.share.engine.R
import com.elneren.hbcommon.analytics.AnalyticsReporter
import com.elneren.hbcommon.bean.MiniProgramShortCutObj
import com.elneren.hbcommon.bean.ShortCutObj
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbcommon.utils.ShortcutHelper
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbminiprogram.MiniProgramActivity
import com.elneren.hbminiprogram.bean.MiniProgramMenuInfoObj
import com.elneren.hbshare.bean.HBShareProtocolData
import com.elneren.hbutils.utils.ClipboardUtils
import com.elneren.hbutils.utils.SafeKeyUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.elneren.common.common.provider.RichTextProvider
import com.elneren.core.share.model.FallbackRenderer
import com.elneren.core.share.model.ShareAction2
import com.elneren.foundation.share.api.ShareContent
import com.elneren.core.share.model.ShareImage
import com.elneren.core.share.model.ShareResult
import com.elneren.hbshare.ShareConfig
import com.elneren.hbminiprogram.utils.sharesheet.ShareEventData
import com.elneren.core.share.model.ShareRequest
import com.elneren.hbminiprogram.utils.sharesheet.ShareTitleConfig
import com.elneren.hbminiprogram.utils.sharesheet.ShareUiConfig
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetImageResult
import java.io.File

object MiniProgramShareSheetBridge {
    /**
     * Tag constants become ShareAction2.Local ids, one per kind of local action.
     */
    private const val refreshTag = "mini_program_refresh"
    private const val returnMainTag = "mini_program_return_main"
    private const val shortcutTag = "mini_program_shortcut"
    private const val addHomeTag = "mini_program_add_home"
    private const val removeHomeTag = "mini_program_remove_home"
    private const val jumpCommunityTag = "mini_program_jump_community"
    private const val menuButtonTag = "mini_program_menu_button"
    private const val refreshTitle = "刷新"
    private const val returnHomeTitle = "返回首页"
    private const val addDesktopTitle = "添加到桌面"
    private const val addMiniProgramTitle = "添加小程序"
    private const val removeMiniProgramTitle = "移除小程序"
    private const val jumpCommunityTitle = "跳转至社区"
    private const val privateChatTitle = "私信好友"
    private const val shareTitle = "分享"
    /**
     * Scene value passed to shareToChatIntent when starting the private chat screen.
     */
    private const val miniProgramScene = "32"
    /**
     * Badge size applied by local only to icons that isMiniProgramIconRes recognises.
     */
    private const val badgeSize = 11f

    /**
     * Returns silently when the shortcut has no bg_img or there is no icon directory. Otherwise it
     * downloads the image on a new thread, naming the file with SafeKeyUtils.getSafeKey of the
     * URL, and creates the shortcut on the main thread. onShortcutRequested is called right after
     * subscribing, so it runs before the download has finished.
     */
    private fun loadShortcutIconImpl(context: Context, shortCut: ShortCutObj, miniShortCut: MiniProgramShortCutObj) {
        val img = miniShortCut.bg_img ?: return
        val path = ShortcutHelper.getShortcutIconDir() ?: return
        ImageLoader.downloadImage(path, object : ImageLoader.FileNameGenerator {
            override fun getFileName(url: String): String {
                return SafeKeyUtils.getSafeKey(url)
            }
        }, img)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<File>() {
                override fun onNext(file: File) {
                    // The decoded bitmap is stored on the ShortCutObj and passed to
                    // createShortcut; BitmapFactory.decodeFile gives null if the file cannot be
                    // decoded.
                    shortCut.iconBitmap = BitmapFactory.decodeFile(file.absolutePath)
                    ShortcutHelper.createShortcut(
                        context,
                        shortCut.id,
                        shortCut.label,
                        shortCut.iconBitmap,
                        shortCut.intents,
                    )
                }

                override fun onError(e: Throwable) {
                    // A failed download only shows a toast with the error message; no shortcut is
                    // created.
                    ToastUtils.show("失败\n" + e.message)
                }
            })
        (context as? MiniProgramActivity)?.onShortcutRequested()
    }

    /**
     * Returns null unless desktop_info, its name and its protocol are all present. The id is the
     * app service prefix plus the mini program id, or plus the title when the id is blank, so id
     * "abc" gives prefix + "abc". The launch intent carries the protocol under the
     * ARG_SHORT_CUT_MINI_PROGRAM_PROTOCOL extra.
     */
    private fun buildDesktopShortcut(
        context: Context,
        miniProgramId: String?,
        info: MiniProgramMenuInfoObj?,
    ): Pair<ShortCutObj, MiniProgramShortCutObj>? {
        val desktop = info?.desktop_info ?: return null
        val title = desktop.name ?: return null
        val protocol = desktop.protocol ?: return null
        val short = ShortCutObj()
        short.id = RichTextProvider.appService().shortcutIdPrefix() +
            (if (miniProgramId.isNullOrBlank()) title else miniProgramId)
        short.label = title
        val intent = RichTextProvider.appService().shortcutLaunchIntent(context)
        intent.putExtra("ARG_SHORT_CUT_MINI_PROGRAM_PROTOCOL", protocol)
        short.intents = arrayOf(intent)
        return short to desktop
    }

    /**
     * The menu order is the order of appending: private chat, community jump, my-list toggle,
     * desktop shortcut, copy link, refresh, return home, then server menu buttons. The isSheet
     * parameter receives buildRequest's isSheetFlow, not its isSheet.
     */
    private fun buildLocalActions(
        context: Context,
        miniProgramId: String?,
        info: MiniProgramMenuInfoObj?,
        shareData: HBShareProtocolData?,
        isSheet: Boolean,
    ): List<ShareConfig> {
        val actions = mutableListOf<ShareConfig>()

        // Private chat needs a non-blank id; if the context is not an Activity, clicking does
        // nothing.
        if (!miniProgramId.isNullOrBlank()) {
            actions += local(
                ShareAction2.PrivateChat.tag,
                privateChatTitle,
                badgeRes = R.drawable.bbs_sharebutton_private_chat_46x46,
            ) {
                val activity = context as? Activity
                activity?.startActivity(
                    RichTextProvider.appService().shareToChatIntent(activity, miniProgramId, miniProgramScene, null)
                )
            }
        }

        val jumpProtocol = info?.menu_info?.protocol
        val jumpIcon = info?.topic_info?.pic_url
        // The community entry needs both a protocol and a topic picture, because the picture is
        // its icon.
        if (!jumpProtocol.isNullOrBlank() && !jumpIcon.isNullOrBlank()) {
            actions += local(
                jumpCommunityTag,
                jumpCommunityTitle,
                imageUrl = jumpIcon,
            ) {
                RichTextProvider.routerService().openProtocol(context, jumpProtocol)
            }
        }

        if (!miniProgramId.isNullOrBlank() && info?.can_add_to_my_list == true) {
            // A logged-out user always sees the add entry, even when is_my_mini_app is true.
            val isAlreadyAdded = RichTextProvider.accountService().isLoggedIn() && info.is_my_mini_app == true
            val title = if (isAlreadyAdded) removeMiniProgramTitle else addMiniProgramTitle
            val iconRes = if (isAlreadyAdded) {
                com.elneren.hbminiprogram.R.drawable.miniprogram_delete_main_24x24
            } else {
                com.elneren.hbminiprogram.R.drawable.miniprogram_add_main_24x24
            }
            actions += local(
                if (isAlreadyAdded) removeHomeTag else addHomeTag,
                title,
                badgeRes = iconRes,
            ) {
                if (isAlreadyAdded) {
                    (context as? MiniProgramActivity)?.getMyListHelper()?.removeMiniProgram(info.app_name)
                } else {
                    (context as? MiniProgramActivity)?.getMyListHelper()?.addMiniProgram(info.app_name)
                }
            }
        }

        // The shortcut is built when the menu is built, but the icon download starts only on
        // click.
        buildDesktopShortcut(context, miniProgramId, info)?.let { shortcut ->
            actions += local(
                shortcutTag,
                addDesktopTitle,
                badgeRes = com.elneren.hbminiprogram.R.drawable.miniprogram_desktop_24_24,
            ) {
                loadShortcutIconImpl(context, shortcut.first, shortcut.second)
            }
        }

        // Copy link appears only with a non-blank share_url; its extras fall back to empty strings
        // for url and src.
        shareData?.takeIf { !it.share_url.isNullOrBlank() }?.let { data ->
            actions += ShareConfig(
                action = ShareAction2.CopyLink,
                extras = mapOf("url" to (data.share_url ?: ""), "src" to (data.src ?: "")),
                onClick = {
                    copyLinkToClipboard(context, data)
                },
                badgeRes = R.drawable.bbs_share_button_link_filled_46x46,
                title = "复制链接",
            )
        }

        // Refresh is always added, whatever the context or info.
        actions += local(
            refreshTag,
            refreshTitle,
            badgeRes = com.elneren.hbminiprogram.R.drawable.common_refresh_line_24x24,
        ) {
            (context as? MiniProgramActivity)?.reload()
            trackEvent("/mini_app/refresh", miniProgramId)
        }

        // The return-to-home entry is hidden on the home page unless the caller asks for it.
        val isHomePage = (context as? MiniProgramActivity)?.isHomePage() ?: true
        // If the context is not a MiniProgramActivity, isHomePage defaults to true, so the entry
        // then appears only when isSheet is set.
        if (isSheet || !isHomePage) {
            actions += local(
                returnMainTag,
                returnHomeTitle,
                badgeRes = com.elneren.hbminiprogram.R.drawable.mall_shop_line_24x24,
            ) {
                (context as? MiniProgramActivity)?.backToHome()
                trackEvent("/mini_app/back", miniProgramId)
            }
        }

        // Server-defined buttons always come after the built-in entries.
        actions += buildMenuButtonActions(context, info)
        return actions
    }

    private fun buildMenuButtonActions(
        context: Context,
        info: MiniProgramMenuInfoObj?,
    ): List<ShareConfig> {
        // The index is taken from the full menu_buttons list before filtering, so skipped buttons
        // leave gaps but keys stay unique.
        return info?.menu_buttons.orEmpty().mapIndexedNotNull { index, button ->
            if (button.title.isNullOrBlank() || button.type.equals("share", ignoreCase = true)) {
                return@mapIndexedNotNull null
            }
            val protocol = button.protocol
            if (protocol.isNullOrBlank()) {
                return@mapIndexedNotNull null
            }
            // Index 2 with type "report" gives "mini_program_menu_button_2_report"; a blank type
            // uses the title in its place.
            val key = "$menuButtonTag${'_'}$index${'_'}${button.type.orEmpty().ifBlank { button.title.orEmpty() }}"
            val badgeRes = when {
                // Only report buttons get a local badge; the others rely on their icon URL.
                button.type.equals("report", ignoreCase = true) -> R.drawable.bbs_sharebutton_report_46x46
                else -> null
            }
            local(
                key,
                button.title.orEmpty(),
                imageUrl = button.icon,
                badgeRes = badgeRes,
            ) {
                RichTextProvider.routerService().openProtocol(context, protocol)
            }
        }
    }

    /**
     * Does nothing when share_url is null; otherwise copies it, may record it and shows a success
     * toast.
     */
    private fun copyLinkToClipboard(context: Context, data: HBShareProtocolData) {
        val link = data.share_url ?: return
        ClipboardUtils.copyText(context, link)
        // configService may be null; when present and the flag is false, the link is also stored
        // under "copy"/"copylast_content".
        RichTextProvider.configService()?.let { configStore ->
            if (!configStore.getBoolean("improve_ab_testdisable_pasteboard_skip", false)) {
                configStore.putString("copy", "copylast_content", link, true)
            }
        }
        ToastUtils.show(context.getString(com.elneren.hbshare.R.string.copy_link_successful))
    }

    private fun buildRequest(
        context: Context,
        miniProgramId: String?,
        info: MiniProgramMenuInfoObj?,
        isSheet: Boolean,
        sheetData: HBShareProtocolData?,
        fallbackResId: Int? = null,
        fallbackImage: UMImage? = null,
        fallbackSource: ShareImage? = null,
        umengListener: UMShareListener?,
        isSheetFlow: Boolean,
    ): ShareRequest {
        // Share content is used only when isSheet is set; sheetData wins over info.share_info.
        val shareData = when {
            isSheet -> sheetData ?: info?.share_info
            else -> null
        }
        val customActions = buildLocalActions(context, miniProgramId, info, shareData, isSheetFlow)
        // An explicit ShareImage takes priority over the converted UMImage.
        val requestImage = fallbackSource ?: fallbackImage?.toImageSource()
        // A web page is built only for a non-blank share_url, keyed by the mini program id or else
        // the URL. With a blank img_url, requestImage is used; fallbackResId is used only if
        // requestImage is also null.
        val shareMediaData = shareData?.takeIf { !it.share_url.isNullOrBlank() }?.let {
            ShareContent.WebPage(
                pageKey = miniProgramId ?: it.share_url ?: "",
                url = it.share_url.orEmpty(),
                title = it.title,
                subtitle = it.desc,
                imageUrl = it.img_url,
                fallbackImageResId = if (it.img_url.isNullOrBlank() && requestImage == null) fallbackResId else null,
                fallbackImageSource = if (it.img_url.isNullOrBlank()) requestImage else null,
            )
        }
        // Without web content the provider list is empty, so only local actions show. src and
        // reportExtra are sent only with content. The event id gets a timestamp, e.g. id "abc"
        // gives "mini_program_abc_<millis>". With a developer name the title is app_name in
        // "style_comment"; otherwise it is a fixed text in "style_text".
        return ShareRequest(
            data = shareMediaData,
            providers = if (shareMediaData != null) FallbackRenderer.defaultPlatforms() else emptyList(),
            customActions = customActions,
            eventData = ShareEventData(
                src = shareData?.takeIf { shareMediaData != null }?.src,
                reportExtra = shareData?.takeIf { shareMediaData != null }?.report_extra,
                miniProgramId = "mini_program_${miniProgramId ?: ""}_${System.currentTimeMillis()}",
            ),
            ui = ShareUiConfig(
                menuHeader = buildMenuHeader(info),
                titleConfig = ShareTitleConfig(
                    text = if (hasDeveloperName(info)) {
                        info?.app_name
                    } else {
                        if (isSheet) shareTitle else "更多操作"
                    },
                    eventTag = if (hasDeveloperName(info)) "style_comment" else "style_text",
                ),
            ),
            onResult = { notifyShareListener(it, umengListener) },
            true,
            null,
            null,
        )
    }

    /**
     * The header appears only when developer_name is non-blank, matching the "style_comment"
     * title.
     */
    private fun buildMenuHeader(info: MiniProgramMenuInfoObj?): MiniProgramMenuHeader? {
        if (!hasDeveloperName(info)) {
            return null
        }
        return MiniProgramMenuHeader(
            info?.app_name,
            info?.app_icon,
            info?.developer_name,
            info?.developer_protocol,
        )
    }

    private fun hasDeveloperName(info: MiniProgramMenuInfoObj?): Boolean {
        return !info?.developer_name.isNullOrBlank()
    }

    /**
     * Wraps a click handler as a ShareAction2.Local entry with the given id.
     */
    private fun local(
        id: String,
        title: String,
        imageUrl: String? = null,
        badgeRes: Int? = null,
        onClick: () -> Unit,
    ): ShareConfig {
        // The mini program's own line icons are drawn smaller than the share engine's icons.
        val iconSize = if (badgeRes != null && isMiniProgramIconRes(badgeRes)) badgeSize else null
        return ShareConfig(
            action = ShareAction2.Local(id),
            title = title,
            imageUrl = imageUrl,
            badgeRes = badgeRes,
            badgeSize = iconSize,
            onClick = onClick,
        )
    }

    /**
     * Matches the five mini program drawables used by the built-in local entries.
     */
    private fun isMiniProgramIconRes(resId: Int): Boolean {
        return resId == com.elneren.hbminiprogram.R.drawable.miniprogram_add_main_24x24 ||
            resId == com.elneren.hbminiprogram.R.drawable.miniprogram_delete_main_24x24 ||
            resId == com.elneren.hbminiprogram.R.drawable.miniprogram_desktop_24_24 ||
            resId == com.elneren.hbminiprogram.R.drawable.common_refresh_line_24x24 ||
            resId == com.elneren.hbminiprogram.R.drawable.mall_shop_line_24x24
    }

    private fun notifyShareListener(result: ShareResult, umengListener: UMShareListener?) {
        // An EmptyShareListener is treated like no listener, so no callbacks are made.
        val listener = umengListener?.takeUnless { it is com.elneren.hbshare.listener.EmptyShareListener }
        when (result) {
            is ShareResult.Success -> listener?.onResult(toUmengMedia(result.platform))
            is ShareResult.Failure -> listener?.onError(result.platform?.let { toUmengMedia(it) }, result.error)
            is ShareResult.Canceled,
            is ShareResult.Dismissed,
            -> listener?.onCancel(null)
            is ShareResult.Interrupted -> listener?.onCancel(null)
        }
    }

    /**
     * Custom renderers have no matching SHARE_MEDIA and map to null.
     */
    private fun toUmengMedia(provider: FallbackRenderer): SHARE_MEDIA? {
        return when (provider) {
            FallbackRenderer.WeChat -> SHARE_MEDIA.WEIXIN
            FallbackRenderer.WeChatMoments -> SHARE_MEDIA.WEIXIN_CIRCLE
            FallbackRenderer.QQ -> SHARE_MEDIA.QQ
            FallbackRenderer.QZone -> SHARE_MEDIA.QZONE
            FallbackRenderer.ByteDance -> SHARE_MEDIA.BYTEDANCE
            is FallbackRenderer.Custom -> null
        }
    }

    private fun UMImage.toImageSource(): ShareImage? {
        // The image source is the first one found: URL, then file, then bitmap.
        return toShareImage(
            url = asUrlImage(),
            file = asFileImage(),
            bitmap = asBitmap(),
        )
    }

    private fun toShareImage(url: String?, file: File?, bitmap: Bitmap?): ShareImage? {
        return when {
            // A blank URL counts as absent, so a file or bitmap is tried next; with none of them
            // the result is null.
            !url.isNullOrBlank() -> ShareImage.UrlImage(url)
            file != null -> ShareImage.FileImage(file.absolutePath)
            bitmap != null -> ShareImage.BitmapImage(bitmap)
            else -> null
        }
    }

    /**
     * Reports the event with an "appid" property only when the id is non-null; otherwise the JSON
     * object is empty.
     */
    @JvmStatic
    fun trackEvent(event: String, miniProgramId: String?) {
        AnalyticsReporter.reportEvent(
            event,
            JsonObject().apply {
                if (miniProgramId != null) {
                    addProperty("appid", miniProgramId)
                }
            }
        )
    }

    /**
     * Entry point for the menu. The app service also decides the sheet flow, which makes the
     * return-home entry always visible.
     */
    @JvmStatic
    fun showShareSheet(
        context: Context,
        miniProgramId: String?,
        info: MiniProgramMenuInfoObj?,
        isSheet: Boolean,
        sheetData: HBShareProtocolData?,
        fallbackImage: UMImage?,
        listener: UMShareListener?,
    ) {
        val provider = RichTextProvider.appService()
        val hasNativeAppService = provider.isStandaloneMode()
        // Outside standalone mode the menu is shown only for a MiniProgramActivity that is not
        // finishing; other contexts are ignored.
        if (!hasNativeAppService && (context !is MiniProgramActivity || context.isFinishing)) {
            return
        }
        // The thumbnail resource is offered only when a fallback UMImage exists; buildRequest
        // still prefers the image itself.
        val fallbackImageRes = fallbackImage?.let { com.elneren.hbminiprogram.R.drawable.share_thumbnail }
        val request = buildRequest(
            context = context,
            miniProgramId = miniProgramId,
            info = info,
            isSheet = isSheet,
            sheetData = sheetData,
            fallbackResId = fallbackImageRes,
            fallbackImage = fallbackImage,
            umengListener = listener,
            isSheetFlow = hasNativeAppService,
        )
        WidgetImageResult.show(context, request)
    }
}
