/*
 * Collects the entry points for refreshing home-screen widgets. Sign widgets come from two
 * providers, and each is touched only when that provider reports active instances, either queued
 * through enqueueUpdate or refreshed at once through refreshNow. The three Glance widgets are
 * redrawn with Glance's updateAll. refreshAll and refreshAllNow both run the immediate sign
 * refresh first, then the Glance updates.
 */
package com.elneren.xiaoheihe.feature.appwidget

import android.content.Context
import androidx.glance.appwidget.updateAll
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.features.addtocart.AddToCartGlanceWidget
import com.elneren.xiaoheihe.feature.appwidget.features.discount.DiscountGlanceWidget
import com.elneren.xiaoheihe.feature.appwidget.features.sign.ComplexSignWidgetProvider
import com.elneren.xiaoheihe.feature.appwidget.features.sign.SimpleSignWidgetProvider
import com.elneren.xiaoheihe.feature.appwidget.features.steamwall.SteamWallGlanceWidget

/**
 * 提供刷新桌面小组件的通用入口。
 */
object HBWidgetRefreshHelper {

    /**
     * 刷新全部小组件。
     */
    suspend fun refreshAll(context: Context) {
        HBLog.info("[WidgetRefresh] refresh all widgets")
        // Same steps as refreshAllNow: this also takes the immediate refreshNow path, not the
        // queued one.
        refreshAllSignWidgetNow(context)
        refreshAllGlanceWidget(context)
    }

    suspend fun refreshAllGlanceWidget(context: Context) {
        // Passing the application context keeps the caller's possibly short-lived context out of
        // the update calls.
        val appContext = context.applicationContext
        HBLog.info("[WidgetRefresh] refresh glance widgets")
        // Widgets update one after another. If one updateAll throws, the later ones are skipped
        // and the error reaches the caller, where HBAppWidgetUpdateWorker turns it into a retry.
        AddToCartGlanceWidget().updateAll(appContext)
        DiscountGlanceWidget().updateAll(appContext)
        SteamWallGlanceWidget()
            .updateAll(appContext)
    }

    suspend fun refreshAllNow(context: Context) {
        HBLog.info("[WidgetRefresh] refresh all widgets now")
        refreshAllSignWidgetNow(context)
        refreshAllGlanceWidget(context)
    }


    /**
     * 刷新签到相关小组件。
     */
     fun refreshSignWidgets(context: Context) {
        val appContext = context.applicationContext
        val simpleActive = SimpleSignWidgetProvider.hasActiveWidgets(appContext)
        val complexActive = ComplexSignWidgetProvider.hasActiveWidgets(appContext)
        HBLog.info(
            "[WidgetRefresh] refresh sign widgets, simpleActive=$simpleActive, complexActive=$complexActive"
        )

        // Each provider is checked separately, so when only complex widgets are placed, only the
        // complex provider gets an update queued.
        if (simpleActive) {
            SimpleSignWidgetProvider.enqueueUpdate(appContext, forceRefresh = true)
        }
        if (complexActive) {
            ComplexSignWidgetProvider.enqueueUpdate(appContext, forceRefresh = true)
        }

    }

    suspend fun refreshAllSignWidgetNow(context: Context) {
        val appContext = context.applicationContext
        val simpleActive = SimpleSignWidgetProvider.hasActiveWidgets(appContext)
        val complexActive = ComplexSignWidgetProvider.hasActiveWidgets(appContext)
        HBLog.info(
            "[WidgetRefresh] refresh sign widgets now, simpleActive=$simpleActive, complexActive=$complexActive"
        )

        if (simpleActive) {
            SimpleSignWidgetProvider.refreshNow(appContext, forceRefresh = true)
        }
        if (!complexActive) return
        ComplexSignWidgetProvider.refreshNow(appContext, forceRefresh = true)
    }
}
