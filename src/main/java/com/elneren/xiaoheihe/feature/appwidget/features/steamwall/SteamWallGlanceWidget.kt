/*
 * Renders the Steam wall home-screen widget with Glance. provideGlance turns the GlanceId into the
 * platform widget id, loads the UI state once through the use case, logs it, and composes
 * HBWidgetContent under the widget color theme. renderContent casts that state to SteamWallUiState
 * and passes it to SteamWallContent. SteamWallContent picks the background and click target, then
 * shows SteamInfo for a bound account or SteamWallContentLambda content otherwise.
 * SteamFriendsList pairs friend images with friend objects and splits them into two side-by-side
 * groups of at most five avatars.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.ui.HBGlanceWidget
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetColorScheme
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.unit.ColorProvider
import com.elneren.feature.widget.R
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils
import com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImage
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload

class SteamWallGlanceWidget(
    private val useCase: SteamWallWidgetUseCase = SteamWallWidgetUseCase(),
) : HBGlanceWidget<WidgetUiState<*>>() {

    /**
     * Single mode composes one layout per widget, whatever size the launcher gives it.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The use case is keyed by the integer app widget id, not by the GlanceId.
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        // State is loaded before provideContent and captured as a val, so this composition never
        // reloads it; fresh data needs another provideGlance call.
        val state = useCase.load(context, WidgetRequest(widgetId = widgetId))
        HBLog.info("[WidgetRefresh] provide steam-wall widget, widgetId=$widgetId, state=${state.stateName()}")
        provideContent {
            GlanceTheme(colors = WidgetColorScheme.current) {
                HBWidgetContent(context, style = 0, state)
            }
        }
    }

    @Composable
    override fun renderContent(context: Context, state: WidgetUiState<*>) {
        // The cast is unchecked by the compiler: a state of another WidgetUiState subtype throws
        // ClassCastException here.
        RealContent(context, state as SteamWallUiState)
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun RealContent(context: Context, uiState: SteamWallUiState) {
        SteamWallContent(context, uiState)
    }
}

/**
 * Splits the friend list into halves, so with MAX_FRIEND_COUNT of 10 each half holds at most five
 * 24dp avatars.
 */
private const val AVATARS_PER_ROW = 5

private const val MAX_FRIEND_COUNT = 10

@SuppressLint("RestrictedApi")
@Composable
fun SteamAccountInfo(dataList: List<SteamWallWidgetPayload.GameOverviewObj>, useBackground: Boolean) {
    Row(
        modifier = GlanceModifier.run {
            // With useBackground off, run returns the receiver unchanged, so only the gradient
            // drawable is skipped and the padding still applies.
            if (useBackground) {
                background(ImageProvider(R.drawable.widget_gradient_black_ltr_alpha50_to_0))
            } else {
                this
            }
        }
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 5.dp,
                end = 0.dp,
                bottom = 7.dp,
            )
    ) {
        // Entries whose name or value is empty are skipped entirely, and every shown entry is
        // followed by a 40dp spacer, including the last one.
        dataList.forEach { item ->
            if (!StringUtils.isEmpty(item.name) && !StringUtils.isEmpty(item.value)) {
                Column {
                    render(item)
                }
                Spacer(GlanceModifier.width(40.dp))
            }
        }
    }
}

@SuppressLint("RestrictedApi")
@Composable
private fun SteamFriendAvatarRow(
    context: android.content.Context,
    items: List<FriendItem>,
    modifier: GlanceModifier,
) {
    Row(modifier = modifier.wrapContentHeight()) {
        items.forEach { item ->
            val friendState = item.friend.personastate
            val friendGameId = item.friend.gameid
            // The persona state is passed as a string together with the game id; the returned Int
            // is used as an ARGB color for the avatar's tile.
            val statusColor = AccountViewUtils.getSteamStatusColor(friendState.toString(), friendGameId)
            Box(
                modifier = GlanceModifier
                    .size(24.dp)
                    .padding(1.dp)
                    .background(ColorProvider(Color(statusColor)))
                    .cornerRadius(3.dp)
            ) {
                render(item)
            }
        }
    }
}

@SuppressLint("RestrictedApi")
@Composable
fun SteamFriendsList(
    context: Context,
    dataList: List<WidgetImage?>,
    friends: List<SteamWallWidgetPayload.FriendObj>,
) {
    // 图片与好友一一配对，最多取 MAX_FRIEND_COUNT 条，并过滤掉图片未就绪的项
    val items: List<FriendItem> = dataList.zip(friends)
        .take(MAX_FRIEND_COUNT)
        .mapNotNull { (widgetImage, friend) ->
            if (widgetImage?.bitmap != null) FriendItem(widgetImage = widgetImage, friend = friend) else null
        }
    // Both groups share the row width equally through defaultWeight; with 8 items the left group
    // holds 5 and the right 3.
    Row(
        modifier = GlanceModifier.padding(horizontal = 16.dp, vertical = 0.dp)
    ) {
        SteamFriendAvatarRow(
            context = context,
            items = items.take(AVATARS_PER_ROW),
            modifier = GlanceModifier.defaultWeight(),
        )
        // Because items never exceed MAX_FRIEND_COUNT, dropping the first five leaves at most five
        // here.
        SteamFriendAvatarRow(
            context = context,
            items = items.drop(AVATARS_PER_ROW),
            modifier = GlanceModifier.defaultWeight(),
        )
    }
}

@SuppressLint("RestrictedApi")
@Composable
fun SteamInfo(
    context: Context,
    payload: SteamWallWidgetPayload?,
    imageCacheResult: SteamWallImages?,
    useBackground: Boolean,
) {
    // Nothing is drawn when either the payload or the cached images are missing.
    if (payload != null && imageCacheResult != null) {
        Box {
            Column(
                modifier = GlanceModifier.fillMaxSize(),
            ) {
                // SteamInfoColumnContent returns a composable lambda that is called directly
                // inside this Column's scope.
                SteamInfoColumnContent(
                    payload = payload,
                    useBackground = useBackground,
                    context = context,
                    imageCacheResult = imageCacheResult,
                ).invoke(this, currentComposer, 0)
            }
        }
    }
}

@SuppressLint("RestrictedApi")
@Composable
fun SteamWallContent(
    context: Context,
    uiState: SteamWallUiState,
) {
    val images = uiState.images
    val data = uiState.snapshot.payload
    // A missing payload or a null flag counts as not bound.
    val bindSteam = data?.is_bind_steam == true
    // 背景图未加载成功时改用纯色背景，此时不再叠加渐变
    val useBackground: Boolean
    // useBackground is true whenever an image is used (placeholder or bitmap) and false only for
    // the plain dark blue fallback; it is passed on to SteamInfo.
    val background = if (!bindSteam) {
        useBackground = true
        ImageProvider(R.drawable.steam_wall_widget_placeholder)
    } else {
        val bitmap = images?.backgroundImage?.bitmap
        if (bitmap != null) {
            useBackground = true
            ImageProvider(bitmap)
        } else {
            useBackground = false
            ImageProvider(R.color.dark_blue)
        }
    }
    // The whole widget launches the bridge activity, which receives this module's type and the
    // state's target.
    val widgetTarget = IxriLinWidgetProtocolBridgeActivity.newIntentWithTarget(
        context,
        SteamWallWidgetModule.type,
        uiState.target,
    )

    // The background is cropped to fill the widget and rounded to 22dp, and the 16dp vertical
    // padding insets only the content.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .appWidgetBackground()
            .background(background, contentScale = ContentScale.Crop)
            .clickable(actionStartActivity(widgetTarget))
            .cornerRadius(22.dp)
            .padding(horizontal = 0.dp, vertical = 16.dp)
    ) {
        if (bindSteam) {
            SteamInfo(context, data, images, useBackground)
        } else {
            Box {
                SteamWallContentLambda(context).Content()
            }
        }
    }
}
