package com.elneren.xiaoheihe.feature.appwidget.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.glance.color.ColorProviders
import androidx.glance.color.DynamicThemeColorProviders
import com.elneren.feature.widget.R
import java.io.File

/** What the widgets share to draw: text colours, frame files as URIs, the fallback view. */
object WidgetColorScheme {
    /** The Glance widgets' theme colours: the launcher's (dynamic) ones. */
    val current: ColorProviders get() = DynamicThemeColorProviders

    fun applyTextColor(context: Context, views: RemoteViews, viewId: Int, colorRes: Int) {
        views.setTextColor(viewId, ContextCompat.getColor(context, colorRes))
    }

    /** A cached file as a URI the launcher may read (the app's file provider); null if it can't be shared. */
    fun toUri(context: Context, file: File): Uri? =
        runCatching { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file) }.getOrNull()

    /** Opens the app's start screen (where the privacy agreement is asked); [requestCode] tells the callers apart. */
    fun createPendingIntent(context: Context, requestCode: Int): PendingIntent? {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /** The view a widget shows before the privacy agreement is accepted; a tap opens the app. */
    fun fallbackView(context: Context, requestCode: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.appwidget_fallback)
        createPendingIntent(context, requestCode)?.let { views.setOnClickPendingIntent(R.id.tv_fallback, it) }
        return views
    }
}
