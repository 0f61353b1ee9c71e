/*
 * Draws the simple sign-in home-screen widget: it loads sign-in data with the simple style, then
 * builds one RemoteViews per widget id with a frame flipper and streak text. System callbacks and
 * outside callers go through enqueueUpdate, which may apply a shared 3 s throttle stamp and then
 * runs refreshNow on a shared IO scope. refreshNow lets only one refresh run at a time, loads a
 * SignWidgetResult and hands it to updateWidgets. Size changes are compared against values saved
 * per widget id in SharedPreferences, so that repeated identical option callbacks do not cause a
 * refresh.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.sign

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.elneren.feature.widget.R
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.AppWidgetStatus
import com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetImageResult
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSizeParser
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImage
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetColorScheme
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState
import kotlinx.coroutines.launch
import kotlin.math.min

class SimpleSignWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // A system update forces a refresh that skips the throttle.
        // AppWidgetStatus.onWidgetEnabled is called here as well as in onEnabled.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        HBLog.info(
            "[WidgetRefresh] simple sign onUpdate, count=${appWidgetIds.size}, ids=${appWidgetIds.joinToString()}"
        )
        AppWidgetStatus.onWidgetEnabled(context)
        enqueueRefresh(context, true)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: android.os.Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // hasOptionsChanged also stores the new sizes, so a second identical callback for the same
        // id returns false here.
        if (!hasOptionsChanged(context, appWidgetId, newOptions)) {
            HBLog.info("[WidgetRefresh] skip simple sign refresh, options unchanged, widgetId=$appWidgetId")
            return
        }
        HBLog.info("[WidgetRefresh] request simple sign refresh by options changed, widgetId=$appWidgetId")
        // Size changes go through the throttle: a refresh enqueued less than 3 s earlier without
        // bypass makes this one a no-op.
        enqueueRefresh(context, false)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        HBLog.info("[WidgetRefresh] simple sign onEnabled")
        AppWidgetStatus.onWidgetEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        HBLog.info("[WidgetRefresh] simple sign onDisabled")
        AppWidgetStatus.onWidgetDisabled(context)
    }

    /**
     * A force value of true skips the throttle check and leaves lastEnqueueTime unstamped.
     */
    private fun enqueueRefresh(context: Context, force: Boolean) {
        enqueueUpdate(context, bypassThrottle = force)
    }

    companion object {
        /**
         * The default per-frame duration and the fallback flip interval, passed to the flipper's
         * setFlipInterval, which takes milliseconds.
         */
        private const val defaultFlipInterval = 120
        /**
         * The SupervisorJob means one failed refresh coroutine does not cancel the scope for later
         * ones. The scope lives in the companion, so it is shared by every widget and caller in
         * the process.
         */
        private val scope = kotlinx.coroutines.CoroutineScope(
            kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO
        )
        /**
         * Set while refreshNow is loading and drawing. Calls that arrive meanwhile are dropped,
         * not queued.
         */
        private val refreshing = java.util.concurrent.atomic.AtomicBoolean(false)
        /**
         * The time of the last accepted refresh that was not a bypass. enqueueUpdate and
         * isThrottled both read and stamp it.
         */
        private val lastEnqueueTime = java.util.concurrent.atomic.AtomicLong(0L)
        private const val throttleMillis = 3000L

        /**
         * Sizes are stored under keys such as "7_min_width" for widget id 7.
         */
        private const val prefsName = "simple_sign_widget_options"
        private const val minWidthKey = "min_width"
        private const val minHeightKey = "min_height"
        private const val maxWidthKey = "max_width"
        private const val maxHeightKey = "max_height"

        /**
         * onComplete runs exactly once per call: at once when the call is throttled, otherwise in
         * the coroutine's finally block after the refresh ends.
         */
        fun enqueueUpdate(
            context: Context,
            bypassThrottle: Boolean = false,
            onComplete: (() -> Unit)? = null,
        ) {
            val appContext = context.applicationContext
            if (!bypassThrottle) {
                val now = System.currentTimeMillis()
                val lastTime = lastEnqueueTime.get()
                // Example: an accepted call at t=1000 stamps 1000; a call at t=3500 is skipped
                // (2500 < 3000); one at t=4000 passes.
                if (now - lastTime < throttleMillis) {
                    HBLog.info("[WidgetRefresh] skip simple sign refresh by enqueue throttle")
                    onComplete?.invoke()
                    return
                }
                // If two callers read the same lastTime, only the one whose compareAndSet succeeds
                // goes on; the other is skipped.
                if (!lastEnqueueTime.compareAndSet(lastTime, now)) {
                    HBLog.info("[WidgetRefresh] skip simple sign refresh by concurrent enqueue")
                    onComplete?.invoke()
                    return
                }
            }
            HBLog.info("[WidgetRefresh] enqueue simple sign refresh, bypassThrottle=$bypassThrottle")
            scope.launch {
                try {
                    // The throttle was already handled above, so refreshNow must not check it
                    // again. Otherwise it would see its own fresh stamp and skip.
                    refreshNow(appContext, bypassThrottle = true)
                } catch (e: ApiException) {
                    // ApiException and OutOfMemoryError are logged here.
                    HBLog.error("[WidgetNetwork] simple sign api failed: ${e.message}", e)
                } catch (e: OutOfMemoryError) {
                    HBLog.error("[WidgetFallback] simple sign load oom: ${e.message}", e)
                } finally {
                    HBLog.info("[WidgetRefresh] simple sign refresh finished, bypassThrottle=$bypassThrottle")
                    onComplete?.invoke()
                }
            }
        }

        fun hasActiveWidgets(context: Context): Boolean {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, SimpleSignWidgetProvider::class.java))
            return ids.isNotEmpty()
        }

        /**
         * Callers that pass bypassThrottle=false are checked by isThrottled, which also stamps the
         * time.
         */
        suspend fun refreshNow(context: Context, bypassThrottle: Boolean = false) {
            val appContext = context.applicationContext
            if (!bypassThrottle) {
                if (isThrottled()) {
                    HBLog.info("[WidgetRefresh] skip simple sign refresh by enqueue throttle")
                    return
                }
            }
            if (!refreshing.compareAndSet(false, true)) {
                HBLog.info("[WidgetRefresh] skip simple sign refresh, update already running")
                return
            }
            try {
                // This check sits inside the try, so the finally block still clears the refreshing
                // flag on early return.
                if (!hasActiveWidgets(appContext)) {
                    HBLog.info("[WidgetRefresh] simple sign refresh ignored, no active widgets")
                    return
                }
                // The "simple_style" extra asks the use case for this widget's variant of the sign
                // data.
                val result = SignWidgetUseCase().load(
                    appContext,
                    WidgetRequest(extraParams = mapOf("simple_style" to "1")),
                )
                updateWidgets(appContext, result)
            } finally {
                refreshing.set(false)
            }
        }

        /**
         * Returns true inside the 3 s window, or when another caller wins the race to stamp. A
         * false result also records now as the last accepted time.
         */
        private fun isThrottled(): Boolean {
            val now = System.currentTimeMillis()
            val lastTime = lastEnqueueTime.get()
            return if (now - lastTime < throttleMillis) {
                true
            } else {
                !lastEnqueueTime.compareAndSet(lastTime, now)
            }
        }

        /**
         * Builds views separately for each id, because the root size depends on each widget's own
         * options.
         */
        fun updateWidgets(context: Context, uiState: SignWidgetResult) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, SimpleSignWidgetProvider::class.java))
            if (ids.isEmpty()) return
            HBLog.info("[WidgetRefresh] update simple sign widgets, count=${ids.size}, state=${uiState.displayState}")
            ids.forEach { widgetId ->
                val views = buildWidgetViews(context, uiState, widgetId)
                manager.updateAppWidget(widgetId, views)
            }
        }

        private fun buildWidgetViews(context: Context, result: SignWidgetResult, appWidgetId: Int): RemoteViews {
            // The privacy-blocked state replaces the whole layout with the shared fallback view,
            // and no frames or click target are set.
            if (result.displayState == WidgetUiState.DisplayState.PRIVACY_BLOCKED) {
                HBLog.warn("[WidgetFallback] simple sign show privacy blocked fallback, widgetId=$appWidgetId")
                return WidgetColorScheme.fallbackView(context, 1101)
            }
            val views = RemoteViews(context.packageName, R.layout.appwidget_simple_sign)
            val widgetImages = result.images
            // Only the first image is shown; a null result or an empty list leaves the flipper
            // with no frames.
            val payloadImage = widgetImages?.widgetImages?.firstOrNull()
            val signInfo = result.snapshot.payload
            val isTodaySign = StringUtils.isTrue(signInfo?.is_today_sign)

            // Runs on API 31 and above, where RemoteViews can set layout sizes. Height and width
            // both take the widget's width in dp, so the root is square.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R ) {
                val widgetWidth = getWidgetWidth(context, appWidgetId)

                views.setViewLayoutHeight(R.id.rl_root,
                    widgetWidth.toFloat(),
                    TypedValue.COMPLEX_UNIT_DIP
                )
                views.setViewLayoutWidth(R.id.rl_root,
                    widgetWidth.toFloat(),
                    TypedValue.COMPLEX_UNIT_DIP)
            }

            // Frames are filled before the text branches. Any exception from fillFrames stops the
            // whole update for this id.
            fillFrames(context, views, R.id.view_flipper, payloadImage, WidgetImageResult.maxFrameCount())

            // Every widget id uses request code 1001. Android treats PendingIntents with equal
            // intents as one, and FLAG_UPDATE_CURRENT replaces its extras with those of the latest
            // build.
            val pendingIntent = PendingIntent.getActivity(
                context,
                1001,
                IxriLinWidgetProtocolBridgeActivity.newSignIntent(context, SignWidgetConfig.type, isTodaySign),
                android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
            )

            // 更新文本
            if (!StringUtils.isEmpty(signInfo?.is_today_sign)) {
                views.setViewVisibility(R.id.tv_desc, View.VISIBLE)
                views.setViewVisibility(R.id.tv_time, View.VISIBLE)
                if (isTodaySign) {
                    views.setTextViewText(R.id.tv_desc, "已连续签到")
                    WidgetColorScheme.applyTextColor(context, views, R.id.tv_desc, R.color.color_text_primary_day_night)
                    WidgetColorScheme.applyTextColor(context, views, R.id.tv_time, R.color.color_text_primary_day_night)
                    WidgetColorScheme.applyTextColor(context, views, R.id.tv_symbol, R.color.color_text_primary_day_night)
                } else {
                    views.setTextViewText(R.id.tv_desc, "今日未签到")
                    WidgetColorScheme.applyTextColor(context, views, R.id.tv_desc, R.color.color_text_tertiary_day_night)
                    WidgetColorScheme.applyTextColor(context, views, R.id.tv_time, R.color.color_text_tertiary_day_night)
                    WidgetColorScheme.applyTextColor(context, views, R.id.tv_symbol, R.color.color_text_tertiary_day_night)
                }
                // A missing streak shows "0".
                views.setTextViewText(R.id.tv_time, signInfo?.sign_in_streak ?: "0")
                views.setTextViewText(R.id.tv_symbol, context.getText(R.string.day))
            } else {
                views.setViewVisibility(R.id.tv_desc, View.GONE)
                views.setViewVisibility(R.id.tv_time, View.GONE)
                views.setTextViewText(R.id.tv_symbol, context.getText(R.string.click_to_login))
            }

            // 设置点击事件
            views.setOnClickPendingIntent(R.id.rl_root, pendingIntent)
            return views
        }


        // Lets every home-screen launcher read the frame image URI.
        private fun grantFrameUriToLaunchers(context: Context, uri: Uri) {
            val packageManager = context.packageManager
            val launcherPackages = mutableListOf<String>()
            val intent = android.content.Intent(android.content.Intent.ACTION_MAIN).apply {
                addCategory(android.content.Intent.CATEGORY_HOME)
            }
            // MATCH_DEFAULT_ONLY keeps only home activities that can be resolved by default. An
            // entry without activityInfo is skipped.
            packageManager.queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).forEach { resolveInfo ->
                val pkg = resolveInfo.activityInfo?.packageName ?: return@forEach
                launcherPackages += pkg
            }
            launcherPackages.distinct().forEach { pkg ->
                runCatching {
                    context.grantUriPermission(pkg, uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
        }

        private fun fillFrames(
            context: Context,
            views: RemoteViews,
            flipperId: Int,
            image: WidgetImage?,
            maxFrames: Int,
        ) {
            // The flipper is cleared first so that repeated updates do not pile frames onto it.
            views.removeAllViews(flipperId)
            val frames = image?.frames ?: emptyList()
            val durations = image?.durations ?: emptyList()
            var totalDuration = 0
            var frameCount = 0
            // A sampled index is skipped when its frame is missing or has no URI. A skipped frame
            // adds no view and no duration.
            frameIndices(frames.size, maxFrames).forEach { index ->
                val frame = frames.getOrNull(index) ?: return@forEach
                val uri = WidgetColorScheme.toUri(context, frame) ?: return@forEach
                grantFrameUriToLaunchers(context, uri)
                val frameView = RemoteViews(context.packageName, R.layout.appwidget_simple_sign_frame).apply {
                    setImageViewUri(R.id.iv_per_frame, uri)
                }
                views.addView(flipperId, frameView)
                // Example: durations [100, 100, 20] give total 220 over 3 frames, so the interval
                // is 73. A frame with no duration entry adds 120.
                totalDuration += durations.getOrElse(index) { defaultFlipInterval }
                frameCount += 1
            }
            // If no frame was added, a single fallbackFrame is shown instead, when it has a URI.
            // The warning is logged only when there is no fallbackFrame (or no image).
            if (frameCount == 0) {
                image?.fallbackFrame?.let { fallbackFrame ->
                    val fallbackUri = WidgetColorScheme.toUri(context, fallbackFrame)
                    if (fallbackUri != null) {
                        grantFrameUriToLaunchers(context, fallbackUri)
                        val fallbackView = RemoteViews(context.packageName, R.layout.appwidget_simple_sign_frame).apply {
                            setImageViewUri(R.id.iv_per_frame, fallbackUri)
                        }
                        views.addView(flipperId, fallbackView)
                    }
                } ?: HBLog.warn("[WidgetFallback] simple sign frame empty, no preview fallback")
            }
            // The interval is held at 30 or more: durations [20, 20] average to 20 and become 30.
            // With no sampled frames, 120 is used.
            val avgInterval = if (frameCount > 0) (totalDuration / frameCount).coerceAtLeast(30) else defaultFlipInterval
            views.setInt(flipperId, "setFlipInterval", avgInterval)
        }

        /**
         * Picks up to maxFrames indices spread evenly from 0 to count-1. Example: count=10,
         * maxFrames=4 gives target 4 and indices 0, 3, 6, 9. With count=3 and maxFrames=5, target
         * is 3, giving 0, 1, 2. A count of zero or less, or a maxFrames of 0, gives none.
         */
        private fun frameIndices(count: Int, maxFrames: Int): List<Int> {
            if (count <= 0) return emptyList()
            val target = min(count, maxFrames)
            if (target == 1) return listOf(0)
            return List(target) { index -> ((index.toFloat() * (count - 1)) / (target - 1)).toInt() }.distinct()
        }

        private fun getWidgetWidth(context: Context, widgetId: Int): Int {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            return WidgetSizeParser.readWidth(appWidgetManager.getAppWidgetOptions(widgetId))
        }

        private fun hasOptionsChanged(context: Context, widgetId: Int, options: Bundle): Boolean {
            val prefs = getPrefs(context)
            val key = "${widgetId}_"
            // A missing option reads as Int.MIN_VALUE, so it still compares equal to an earlier
            // missing value.
            val newMinWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, Int.MIN_VALUE)
            val newMinHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, Int.MIN_VALUE)
            val newMaxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, Int.MIN_VALUE)
            val newMaxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, Int.MIN_VALUE)
            val oldMinWidth = prefs.getInt(key + minWidthKey, Int.MIN_VALUE)
            val oldMinHeight = prefs.getInt(key + minHeightKey, Int.MIN_VALUE)
            val oldMaxWidth = prefs.getInt(key + maxWidthKey, Int.MIN_VALUE)
            val oldMaxHeight = prefs.getInt(key + maxHeightKey, Int.MIN_VALUE)
            // Presence of the min-width key is the only test for a stored snapshot. The first
            // callback for an id always counts as changed.
            val hasStoredSnapshot = prefs.contains(key + minWidthKey)
            val changed = !hasStoredSnapshot ||
                oldMinWidth != newMinWidth || oldMinHeight != newMinHeight ||
                oldMaxWidth != newMaxWidth || oldMaxHeight != newMaxHeight
            if (changed) {
                HBLog.info(
                    "[WidgetRefresh] simple sign options changed, widgetId=$widgetId, hasStoredSnapshot=$hasStoredSnapshot, " +
                        "old=($oldMinWidth,$oldMinHeight,$oldMaxWidth,$oldMaxHeight), " +
                        "new=($newMinWidth,$newMinHeight,$newMaxWidth,$newMaxHeight)",
                )
                // commit() writes synchronously, so a callback that comes right after already sees
                // the new sizes.
                prefs.edit()
                    .putInt(key + minWidthKey, newMinWidth)
                    .putInt(key + minHeightKey, newMinHeight)
                    .putInt(key + maxWidthKey, newMaxWidth)
                    .putInt(key + maxHeightKey, newMaxHeight)
                    .commit()
            }
            return changed
        }

        private fun getPrefs(context: Context): android.content.SharedPreferences =
            context.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }
}
