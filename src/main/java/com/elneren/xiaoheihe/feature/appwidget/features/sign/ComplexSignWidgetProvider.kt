/*
 * Renders and refreshes a home-screen widget that shows a sign-in streak over background images or
 * a frame-by-frame flip animation. Widget callbacks call enqueueUpdate, which applies a 3-second
 * throttle and launches refreshNow on a background coroutine scope. refreshNow lets only one load
 * run at a time through the updateRunning flag, loads data with SignWidgetUseCase, and hands the
 * result to updateWidgets. updateWidgets builds a fresh RemoteViews for each placed widget.
 * Per-widget size options are kept in SharedPreferences so that repeated identical option
 * callbacks do not reload. Every image file is turned into a URI, and read access is granted to
 * the home-screen apps before the URI is set on a view.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.sign

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.compose.runtime.internal.StabilityInferred
import com.elneren.feature.widget.R
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.AppWidgetStatus
import com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetImageResult
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSizeParser
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImage
import com.elneren.xiaoheihe.feature.appwidget.data.model.SignWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetColorScheme
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Instances hold no state. The throttle timestamp, the running flag and the scope all live in the
 * companion object, so every provider instance shares them.
 */
@StabilityInferred(parameters = 1)
public class ComplexSignWidgetProvider : AppWidgetProvider() {
    /**
     * Only a real change in a widget's stored size options leads to a refresh. That refresh goes
     * through the throttle, so a burst of resize callbacks within 3 seconds collapses into one
     * load.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // The call also writes the new snapshot. The first call for a widget id always returns
        // true because nothing has been stored for it yet.
        if (!saveOptionsIfChanged(context, appWidgetId, newOptions)) {
            HBLog.info("[WidgetRefresh] skip complex sign refresh, options unchanged, widgetId=$appWidgetId")
            return
        }
        HBLog.info("[WidgetRefresh] request complex sign refresh by options changed, widgetId=$appWidgetId")
        enqueueRefresh(context, bypassThrottle = false)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        HBLog.info("[WidgetRefresh] complex sign onDisabled")
        AppWidgetStatus.onWidgetDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        HBLog.info("[WidgetRefresh] complex sign onEnabled")
        AppWidgetStatus.onWidgetEnabled(context)
    }

    /**
     * The throttle is bypassed here. However, a single widget id whose options WidgetSizeParser
     * reports as unresolved skips the refresh for all ids in the batch. For example, with ids 4, 5
     * and 6, if 5 is unresolved then none are refreshed.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        HBLog.info(
            "[WidgetRefresh] complex sign onUpdate, count=${appWidgetIds.size}, ids=${appWidgetIds.joinToString()}"
        )
        AppWidgetStatus.onWidgetEnabled(context)
        if (!allWidgetsResolved(context, appWidgetIds)) {
            HBLog.info("[WidgetRefresh] skip complex sign refresh, unresolved widget options")
            return
        }
        enqueueRefresh(context, bypassThrottle = true)
    }

    private fun enqueueRefresh(context: Context, bypassThrottle: Boolean) {
        enqueueUpdate(context, bypassThrottle)
    }

    public companion object {
        private const val prefsName = "complex_sign_widget_v2_options"

        private const val keyMinWidth = "min_width"

        private const val keyMinHeight = "min_height"

        private const val keyMaxWidth = "max_width"

        private const val keyMaxHeight = "max_height"

        /**
         * Both enqueueUpdate and isThrottled use this window. After a refresh is stamped at t=1000
         * ms, a non-bypassing call at 3999 ms is skipped and a call at 4000 ms goes through.
         */
        private const val throttleMillis = 3_000L

        /**
         * This value, in milliseconds, serves two purposes. It is the duration of a frame that has
         * no entry in durations. It is also the flip interval when no frame was rendered.
         */
        private const val defaultFlipInterval = 120

        /**
         * SupervisorJob keeps one failed refresh from cancelling the scope, so later launches
         * still run.
         */
        private val refreshScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /**
         * refreshNow sets this to true for the length of one load. A concurrent caller returns at
         * once instead of waiting.
         */
        private val updateRunning = AtomicBoolean(false)

        /**
         * The value starts at 0, so the first throttled call always passes. Bypassing calls never
         * update it.
         */
        private val lastEnqueueTime = AtomicLong(0L)

        /**
         * all() returns true for an empty array, so an empty id list does not block a refresh.
         */
        private fun allWidgetsResolved(
            context: Context,
            appWidgetIds: IntArray,
        ): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            return appWidgetIds.all { appWidgetId ->
                WidgetSizeParser.isResolved(appWidgetManager.getAppWidgetOptions(appWidgetId))
            }
        }

        /**
         * Keys are prefixed with the widget id, so widget 7 stores "7_min_width" and so on. A
         * value missing from the bundle reads as Int.MIN_VALUE, the same as a value missing from
         * the preferences.
         */
        private fun saveOptionsIfChanged(context: Context, appWidgetId: Int, options: Bundle): Boolean {
            val prefs = getPrefs(context)
            val keyPrefix = "${appWidgetId}_"
            val newMinWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, Int.MIN_VALUE)
            val newMinHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, Int.MIN_VALUE)
            val newMaxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, Int.MIN_VALUE)
            val newMaxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, Int.MIN_VALUE)
            val oldMinWidth = prefs.getInt(keyPrefix + keyMinWidth, Int.MIN_VALUE)
            val oldMinHeight = prefs.getInt(keyPrefix + keyMinHeight, Int.MIN_VALUE)
            val oldMaxWidth = prefs.getInt(keyPrefix + keyMaxWidth, Int.MIN_VALUE)
            val oldMaxHeight = prefs.getInt(keyPrefix + keyMaxHeight, Int.MIN_VALUE)
            // Only the min-width key is checked to decide whether a snapshot exists. Without this
            // check, a widget whose bundle lacks every size would match the all-MIN_VALUE defaults
            // and never count as changed.
            val hasOldSnapshot = prefs.contains(keyPrefix + keyMinWidth)
            val changed = !(
                hasOldSnapshot &&
                    oldMinWidth == newMinWidth &&
                    oldMinHeight == newMinHeight &&
                    oldMaxWidth == newMaxWidth &&
                    oldMaxHeight == newMaxHeight
            )
            if (changed) {
                HBLog.info(
                    "[WidgetRefresh] complex sign options changed, widgetId=$appWidgetId, hasStoredSnapshot=$hasOldSnapshot, " +
                        "old=($oldMinWidth,$oldMinHeight,$oldMaxWidth,$oldMaxHeight), " +
                        "new=($newMinWidth,$newMinHeight,$newMaxWidth,$newMaxHeight)"
                )
                // commit() writes synchronously, so the snapshot is on disk before the caller
                // starts the refresh.
                prefs.edit()
                    .putInt(keyPrefix + keyMinWidth, newMinWidth)
                    .putInt(keyPrefix + keyMinHeight, newMinHeight)
                    .putInt(keyPrefix + keyMaxWidth, newMaxWidth)
                    .putInt(keyPrefix + keyMaxHeight, newMaxHeight)
                    .commit()
                return true
            }
            return false
        }

        private fun getPrefs(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        /**
         * onComplete runs exactly once on every path. It runs immediately when the call is
         * skipped, and otherwise in the finally block after the refresh.
         */
        public fun enqueueUpdate(context: Context, bypassThrottle: Boolean = false, onComplete: (() -> Unit)? = null) {
            val appContext = context.applicationContext
            if (!bypassThrottle) {
                val now = System.currentTimeMillis()
                val last = lastEnqueueTime.get()
                if (now - last < throttleMillis) {
                    HBLog.info("[WidgetRefresh] skip complex sign refresh by enqueue throttle")
                    onComplete?.invoke()
                    return
                }
                // If two callers read the same timestamp, only one of them can swap in its own
                // time. The other is treated as a duplicate and skipped.
                if (!lastEnqueueTime.compareAndSet(last, now)) {
                    HBLog.info("[WidgetRefresh] skip complex sign refresh by concurrent enqueue")
                    onComplete?.invoke()
                    return
                }
            }
            HBLog.info("[WidgetRefresh] enqueue complex sign refresh, bypassThrottle=$bypassThrottle")
            refreshScope.launch {
                // Passing true matters here. isThrottled would find the timestamp just stored
                // above less than 3000 ms old and skip this refresh. Exceptions other than
                // ApiException and OutOfMemoryError are not caught, but onComplete still runs in
                // the finally block.
                try {
                    // 入队时已做过节流判断，这里直接刷新
                    refreshNow(appContext, true)
                } catch (e: ApiException) {
                    HBLog.warn("[WidgetNetwork] complex sign api failed: ${e.message}", e)
                } catch (e: OutOfMemoryError) {
                    HBLog.warn("[WidgetFallback] complex sign load oom: ${e.message}", e)
                } finally {
                    HBLog.info("[WidgetRefresh] complex sign refresh finished, bypassThrottle=$bypassThrottle")
                    onComplete?.invoke()
                }
            }
        }

        /**
         * When called directly with bypassThrottle false, this shares the same window as
         * enqueueUpdate. Passing the check also stamps a new window start.
         */
        public suspend fun refreshNow(context: Context, bypassThrottle: Boolean = false) {
            val appContext = context.applicationContext
            if (!bypassThrottle && isThrottled()) {
                HBLog.info("[WidgetRefresh] skip complex sign refresh by enqueue throttle")
                return
            }
            // The flag is cleared in the finally block on every exit. That includes the early
            // return when no widgets exist and any exception thrown by load.
            if (!updateRunning.compareAndSet(false, true)) {
                HBLog.info("[WidgetRefresh] skip complex sign refresh, update already running")
                return
            }
            try {
                if (!hasActiveWidgets(appContext)) {
                    HBLog.info("[WidgetRefresh] complex sign refresh ignored, no active widgets")
                    return
                }
                val result = SignWidgetUseCase().load(
                    appContext,
                    WidgetRequest(
                        extraParams = mapOf("simple_style" to "0"),
                    )
                )
                updateWidgets(appContext, result)
            } finally {
                updateRunning.set(false)
            }
        }

        /**
         * Inside the window this returns true. Otherwise it tries to claim a new window by storing
         * the current time, and returns true only if another thread claimed it first. So a false
         * result has already restarted the window.
         */
        private fun isThrottled(): Boolean {
            val now = System.currentTimeMillis()
            val last = lastEnqueueTime.get()
            return if (now - last < throttleMillis) {
                true
            } else {
                !lastEnqueueTime.compareAndSet(last, now)
            }
        }

        public fun hasActiveWidgets(context: Context): Boolean {
            val manager = AppWidgetManager.getInstance(context)
            val widgetIds = manager.getAppWidgetIds(ComponentName(context, ComplexSignWidgetProvider::class.java))
            return widgetIds.isNotEmpty()
        }

        /**
         * Each id gets its own RemoteViews because the sizes in the layout come from that id's
         * options. updateAppWidget replaces the widget's whole view.
         */
        public fun updateWidgets(context: Context, uiState: SignWidgetResult) {
            val manager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, ComplexSignWidgetProvider::class.java)
            val ids = manager.getAppWidgetIds(componentName)
            if (ids.isEmpty()) return

            HBLog.info("[WidgetRefresh] update complex sign widgets, count=${ids.size}, state=${uiState.displayState}")
            for (id in ids) {
                manager.updateAppWidget(id, buildRemoteViews(context, uiState, id))
            }
        }

        private fun buildRemoteViews(context: Context, result: SignWidgetResult, appWidgetId: Int): RemoteViews {
            // The blocked state returns the fallback view early. It binds no images, no streak and
            // no click intent.
            if (result.displayState == WidgetUiState.DisplayState.PRIVACY_BLOCKED) {
                HBLog.warn("[WidgetFallback] complex sign show privacy blocked fallback, widgetId=$appWidgetId")
                return WidgetColorScheme.fallbackView(context, 1102)
            }
            val views = RemoteViews(context.packageName, R.layout.appwidget_complex_sign)

            val images = result.images?.images.orEmpty()
            val payload = result.snapshot.payload
            // An empty flag hides the streak entirely. isSigned chooses the fire and digit
            // drawables and is also passed to the click intent.
            val hasSignData = !StringUtils.isEmpty(payload?.is_today_sign)
            val isSigned = StringUtils.isTrue(payload?.is_today_sign)
            // These layout setters exist on RemoteViews only from API 31. As an example, for a
            // width of 200 dp the title is 30 dp tall with a 20 dp top margin, and the root is
            // sized 200 by 200 dp.
            if (Build.VERSION.SDK_INT > 30) {
                val titleHeight = getTitleHeight(context, appWidgetId).toFloat()
                val widgetWidth = getWidgetWidth(context, appWidgetId).toFloat()
                views.setViewLayoutHeight(R.id.ll_title, titleHeight, TypedValue.COMPLEX_UNIT_DIP)
                views.setViewLayoutMargin(R.id.ll_title, RemoteViews.MARGIN_TOP, titleHeight / 2 + 5f, TypedValue.COMPLEX_UNIT_DIP)
                views.setViewLayoutHeight(R.id.rl_root, widgetWidth, TypedValue.COMPLEX_UNIT_DIP)
                views.setViewLayoutWidth(R.id.rl_root, widgetWidth, TypedValue.COMPLEX_UNIT_DIP)
            }

            bindSingleImage(
                context,
                views,
                R.id.iv_bg,
                images.getOrNull(0),
            )
            val flipImage = result.images?.mergedGif

            // When a merged animation exists, the flipper replaces the cube and description
            // images, and images 1 and 2 are not bound.
            if(flipImage != null) {
                bindFlipFrames(
                    context,
                    views,
                    R.id.view_flipper_bg,
                    flipImage,
                    WidgetImageResult.maxFrameCount(),
                )
                views.setViewVisibility(R.id.view_flipper_bg, View.VISIBLE)
                views.setViewVisibility(R.id.iv_cube, View.GONE)
                views.setViewVisibility(R.id.iv_desc, View.GONE)
            } else {
                // The visibility rules test the same cacheFile that bindSingleImage needs before
                // it binds anything. So a view is shown only when it could have received an image.
                views.removeAllViews(R.id.view_flipper_bg)
                views.setViewVisibility(R.id.view_flipper_bg, View.GONE)
                bindSingleImage(
                    context,
                    views,
                    R.id.iv_cube,
                    images.getOrNull(1),
                )
                bindSingleImage(
                    context,
                    views,
                    R.id.iv_desc,
                    images.getOrNull(2),
                )
                views.setViewVisibility(R.id.iv_cube, if (images.getOrNull(1)?.cacheFile != null) View.VISIBLE else View.GONE)
                views.setViewVisibility(R.id.iv_desc, if (images.getOrNull(2)?.cacheFile == null) View.GONE else View.VISIBLE)
            }

            if (hasSignData) {
                // A missing streak becomes an empty string, which draws only the fire icon.
                val streak = payload?.sign_in_streak ?: ""
                bindStreakDigits(
                    context,
                    views,
                    R.id.ll_title,
                    streak,
                    StringUtils.isTrue(payload?.is_today_sign),
                )
            } else {
                views.removeAllViews(R.id.ll_title)
            }
            val intent = IxriLinWidgetProtocolBridgeActivity.newSignIntent(
                context,
                SignWidgetConfig.type,
                isSigned
            )
            // With a fixed request code and FLAG_UPDATE_CURRENT, a matching existing PendingIntent
            // has its extras replaced instead of a second one being created. FLAG_IMMUTABLE is
            // required on API 31 and above.
            val pendingIntent = PendingIntent.getActivity(
                context,
                1002,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            views.setOnClickPendingIntent(R.id.rl_root, pendingIntent)
            return views
        }

        // 绑定翻牌动画帧到 ViewFlipper。
        private fun bindFlipFrames(
            context: Context,
            views: RemoteViews,
            viewId: Int,
            image: WidgetImage?,
            maxFrames: Int,
        ) {
            // addView appends, so old frames must be removed first or they would accumulate across
            // updates.
            views.removeAllViews(viewId)
            val frames = image?.frames.orEmpty()
            val durations = image?.durations.orEmpty()
            var totalDuration = 0
            var renderedCount = 0

            for (i in computeFrameIndices(frames.size, maxFrames)) {
                // A null frame or a file with no URI is skipped. It adds neither a view nor a
                // duration, so it has no effect on the average interval.
                val uri = WidgetColorScheme.toUri(context, frames.getOrNull(i) ?: continue) ?: continue
                context.grantLauncherUriPermissions(uri)
                views.addView(
                    viewId,
                    RemoteViews(context.packageName, R.layout.appwidget_simple_sign_frame).apply {
                        setImageViewUri(R.id.iv_per_frame, uri)
                    },
                )
                // A missing duration counts as 120 ms.
                totalDuration += durations.getOrElse(i) { defaultFlipInterval }
                renderedCount += 1
            }

            // The preview frame added here leaves renderedCount at 0, so the interval below falls
            // back to 120 ms.
            if (renderedCount == 0) {
                // flipImage 没有可用帧时，退化到单图占位，至少保证 widget 不空白。
                val previewFile = image?.cacheFile
                if (previewFile != null) {
                    val uri = WidgetColorScheme.toUri(context, previewFile)
                    if (uri != null) {
                        context.grantLauncherUriPermissions(uri)
                        views.addView(
                            viewId,
                            RemoteViews(context.packageName, R.layout.appwidget_simple_sign_frame).apply {
                                setImageViewUri(R.id.iv_per_frame, uri)
                            },
                        )
                    }
                } else {
                    HBLog.warn("[WidgetFallback] complex sign frame empty, no preview fallback")
                }
            }
            // The interval is the mean of the rendered frames' durations, with a minimum of 30 ms.
            // Durations of 100, 50 and 40 give 190/3 = 63 ms. Durations of 20 and 20 average 20,
            // which is raised to 30.
            views.setInt(
                viewId,
                "setFlipInterval",
                if (renderedCount > 0) (totalDuration / renderedCount).coerceAtLeast(30) else defaultFlipInterval,
            )
        }

        private fun bindSingleImage(
            context: Context,
            views: RemoteViews,
            viewId: Int,
            image: WidgetImage?,
        ) {
            // When there is no cached file or no URI, the view is left as the layout defines it.
            val file = image?.cacheFile ?: return
            val uri = WidgetColorScheme.toUri(context, file) ?: return
            context.grantLauncherUriPermissions(uri)
            views.setImageViewUri(viewId, uri)
        }

        /**
         * The first child is the fire icon with 4 dp of right padding. Each character of the
         * streak then adds one digit image with 2 dp of padding. For example, "12" gives the icon,
         * then 1, then 2.
         */
        private fun bindStreakDigits(context: Context, views: RemoteViews, viewId: Int, streak: String, isSigned: Boolean) {
            views.removeAllViews(viewId)
            views.addView(
                viewId,
                RemoteViews(context.packageName, R.layout.appwidget_sign_num).apply {
                    setImageViewResource(R.id.iv_image, getFireIconRes(isSigned))
                    setViewPadding(R.id.vg_root, 0, 0, ViewUtils.dp2px(context, 4F), 0)
                },
            )
            streak.forEach { ch ->
                val digit = ch - '0'
                views.addView(
                    viewId,
                    RemoteViews(context.packageName, R.layout.appwidget_sign_num).apply {
                        setImageViewResource(R.id.iv_image, getDigitRes(digit, isSigned))
                        setViewPadding(R.id.vg_root, 0, 0, ViewUtils.dp2px(context, 2F), 0)
                    },
                )
            }
        }

        // 在全部帧中均匀抽取至多 maxFrameCount 个帧下标
        private fun computeFrameIndices(frameCount: Int, maxFrameCount: Int): List<Int> {
            // This spreads the chosen indices evenly from the first frame to the last. With 10
            // frames and a maximum of 4, the target is 4 and the indices are 0, 3, 6 and 9. A
            // target of 0 produces no indices.
            if (frameCount <= 0) return emptyList()
            val targetCount = min(frameCount, maxFrameCount)
            if (targetCount == 1) return listOf(0)
            return List(targetCount) { index ->
                (index.toFloat() * (frameCount - 1) / (targetCount - 1)).toInt()
            }.distinct()
        }

        private fun getWidgetWidth(context: Context, appWidgetId: Int): Int =
            WidgetSizeParser.readWidth(AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId))

        /**
         * The title height is 15% of the widget width, with a minimum of 1. A width of 100 gives
         * 15.
         */
        private fun getTitleHeight(context: Context, appWidgetId: Int): Int =
            (getWidgetWidth(context, appWidgetId) * 0.15f).toInt().coerceAtLeast(1)

        private fun getFireIconRes(isSigned: Boolean): Int = if (isSigned) {
            R.drawable.widget_fire_signed
        } else {
            R.drawable.widget_fire_unsigned
        }

        /**
         * Any value outside 0 to 9 uses the zero drawable of the matching style.
         */
        private fun getDigitRes(digit: Int, isSigned: Boolean): Int = when (digit) {
            0 -> if (isSigned) R.drawable.widget_signed_0 else R.drawable.widget_unsigned_0
            1 -> if (isSigned) R.drawable.widget_signed_1 else R.drawable.widget_unsigned_1
            2 -> if (isSigned) R.drawable.widget_signed_2 else R.drawable.widget_unsigned_2
            3 -> if (isSigned) R.drawable.widget_signed_3 else R.drawable.widget_unsigned_3
            4 -> if (isSigned) R.drawable.widget_signed_4 else R.drawable.widget_unsigned_4
            5 -> if (isSigned) R.drawable.widget_signed_5 else R.drawable.widget_unsigned_5
            6 -> if (isSigned) R.drawable.widget_signed_6 else R.drawable.widget_unsigned_6
            7 -> if (isSigned) R.drawable.widget_signed_7 else R.drawable.widget_unsigned_7
            8 -> if (isSigned) R.drawable.widget_signed_8 else R.drawable.widget_unsigned_8
            9 -> if (isSigned) R.drawable.widget_signed_9 else R.drawable.widget_unsigned_9
            else -> if (isSigned) R.drawable.widget_signed_0 else R.drawable.widget_unsigned_0
        }

        /**
         * The home-screen app renders RemoteViews in its own process, so every package that
         * answers the HOME intent is granted read access to the URI. runCatching means a failed
         * grant for one package does not stop the grants to the others.
         */
        private fun Context.grantLauncherUriPermissions(uri: Uri) {
            packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY,
            ).mapNotNull { it.activityInfo?.packageName }
                .distinct()
                .forEach { launcherPackage ->
                    runCatching {
                        grantUriPermission(launcherPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }
        }
    }
}
