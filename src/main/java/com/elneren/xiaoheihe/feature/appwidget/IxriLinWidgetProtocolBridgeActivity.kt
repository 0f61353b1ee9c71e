/*
 * Routes a home-screen widget click to an in-app page, then closes at once with no transition
 * animation. The companion builders make explicit intents for this activity that carry a widget
 * type and, per type, a target, a game id and type, or a sign flag; onCreate reads them back with
 * the same keys. onCreate first checks access, and if that fails it only sends a pending intent
 * and closes. Otherwise it reports the click, opens "/home", then opens a page chosen by the type.
 */
package com.elneren.xiaoheihe.feature.appwidget

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetAccessChecker
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetColorScheme

import com.elneren.common.common.provider.RichTextProvider

/**
 * 把小组件的点击按类型转发到应用内页面，转发后立刻 finish。
 */
class IxriLinWidgetProtocolBridgeActivity : Activity() {
    /**
     * The builders write these keys and onCreate reads them, so both sides must use the same
     * constants or the extras read as null or false.
     */
    companion object {
        private const val TYPE_EXTRA = "widget_type"
        private const val TARGET_EXTRA = "widget_target"
        private const val APP_ID_EXTRA = "widget_app_id"
        private const val GAME_TYPE_EXTRA = "widget_game_type"
        private const val SIGN_EXTRA = "widget_sign"

        fun newIntent(context: Context, type: IxriLinWidgetType): Intent {
            return Intent(context, IxriLinWidgetProtocolBridgeActivity::class.java).apply {
                putExtra(TYPE_EXTRA, type)
                // NEW_TASK lets a non-Activity context start this intent; CLEAR_TOP clears
                // activities above an existing instance in the task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        fun newIntentWithTarget(context: Context, type: IxriLinWidgetType, target: String?): Intent {
            return Intent(context, IxriLinWidgetProtocolBridgeActivity::class.java).apply {
                putExtra(TYPE_EXTRA, type)
                // A null target is stored as is, and onCreate then opens nothing beyond "/home".
                putExtra(TARGET_EXTRA, target)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        fun newGameIntent(context: Context, type: IxriLinWidgetType, appId: String?, gameType: String?): Intent {
            return Intent(context, IxriLinWidgetProtocolBridgeActivity::class.java).apply {
                putExtra(TYPE_EXTRA, type)
                putExtra(APP_ID_EXTRA, appId)
                putExtra(GAME_TYPE_EXTRA, gameType)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        fun newSignIntent(context: Context, type: IxriLinWidgetType, sign: Boolean): Intent {
            return Intent(context, IxriLinWidgetProtocolBridgeActivity::class.java).apply {
                putExtra(TYPE_EXTRA, type)
                putExtra(SIGN_EXTRA, sign)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If access is denied there is no routing. A null pending intent sends nothing, and a
        // cancelled one is ignored, so the activity still finishes.
        if (!WidgetAccessChecker.isAccessible(this)) {
            try {
                WidgetColorScheme.createPendingIntent(
                    applicationContext,
                    1201
                )?.send()
            } catch (_: PendingIntent.CanceledException) {
            }
            finish()
            overridePendingTransition(0, 0)
            return
        }

        // A missing or wrongly typed extra gives a null type, which reports a null key and falls
        // through to the else branch.
        val type = intent?.getSerializableExtra(TYPE_EXTRA) as? IxriLinWidgetType

        // 先打开首页，再按小组件类型跳转目标页面
        RichTextProvider.getWidgetService().onWidgetClicked(type?.widgetKey)
        // Home opens before the target so the target page sits above it.
        RichTextProvider.getRouter().openPath(this, "/home")

        when (type) {
            IxriLinWidgetType.STEAM_WALL,
            IxriLinWidgetType.ADD_TO_CART -> {
                intent?.getStringExtra(TARGET_EXTRA)?.let { target ->
                    RichTextProvider.getRouter().openTarget(this, target)
                }
            }
            IxriLinWidgetType.DISCOUNT -> {
                RichTextProvider.getRouter().openGame(
                    this,
                    null,
                    intent?.getStringExtra(APP_ID_EXTRA),
                    intent?.getStringExtra(GAME_TYPE_EXTRA),
                    null
                )
            }
            IxriLinWidgetType.USER_SIGN -> {
                // With the extra absent this reads false and skips; with a null intent, null !=
                // false holds and the sign page opens.
                if (intent?.getBooleanExtra(SIGN_EXTRA, false) != false) {
                    RichTextProvider.getRouter().openSign(this, null)
                }
            }
            else -> RichTextProvider.getRouter().openPath(this, "/home")
        }

        // The bridge finishes on every path so it never stays on screen.
        finish()
        overridePendingTransition(0, 0)
    }
}
