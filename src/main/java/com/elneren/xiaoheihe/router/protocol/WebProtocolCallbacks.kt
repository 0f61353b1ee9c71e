package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj
import com.elneren.xiaoheihe.bean.game.GiftBotProgressObj
import com.elneren.xiaoheihe.module.account.MyHriceActivity
import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2
import com.elneren.xiaoheihe.module.game.SteamAcceptBotActivity
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.WebUtils
import com.elneren.xiaoheihe.view.CustomDialog
import com.elneren.xiaoheihe.view.DialogCallback
import com.google.gson.JsonObject
import com.tencent.smtt.sdk.WebView

// The web protocol handler's callbacks: each does for one protocol what the page asked once the
// user or the server has answered.

/** need_login: 去登录 opens the login screen. */
class LoginPromptCallback(private val context: Context) : DialogCallback {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        ResourceUtils.startActivity(context, RegisterOrLoginActivityV2.getIntent(context))
    }

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }
}

/** openHriceRecharge: once the real-name check has passed, the H-rice recharge opens. */
class CertificationCallback(private val context: Context) : WebUtils.Action {
    override fun onAction() {
        ResourceUtils.startActivity(context, MyHriceActivity.newIntent(context))
    }
}

/** openGameWindow: the game's window opens with its config, and the game counts as loaded. */
class OpenGameWindowCallback(
    private val context: BaseActivity,
    private val intent: Intent,
    private val webProtocolObj: WebProtocolObj
) : ResultObserver<Result<JsonObject>>() {
    override fun onNext(result: Result<JsonObject>) {
        webProtocolObj.valueOf("game")?.let { WebUtils.getLoadedGames().add(it) }
        result.result?.let { intent.putExtra("game_config", it.toString()) }
        WebUtils.startActivityForResult(context, intent, 111)
        context.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_stay)
    }
}

/**
 * The buttons of an alert a page asked for ("alert"): confirm dismisses and runs the alert's
 * protocol, if it has one; cancel dismisses.
 */
class AlertConfirmListener(
    private val protocolObj: WebProtocolObj?,
    private val handler: IxrilinWebProtocolHandler,
    private val context: Context,
    private val webView: WebView?,
    private val webActionHelper: WebActionHelper?
) : DialogCallback {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        if (protocolObj != null) {
            handler.process(context, webView, protocolObj, webActionHelper)
        }
    }

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }
}

typealias AlertNeutralListener = AlertConfirmListener
typealias AlertDefaultListener = AlertConfirmListener

/**
 * max_alert: a dialog with the page's title, text and buttons; confirm runs confirm_protocol,
 * cancel cancel_protocol (each when given).
 */
class MaxAlertRunnable(
    private val context: BaseActivity,
    private val webProtocolObj: WebProtocolObj,
    private val handler: IxrilinWebProtocolHandler,
    private val webView: WebView?,
    private val webActionHelper: WebActionHelper?
) : Runnable {
    override fun run() {
        val builder = CustomDialog.DialogBuilder(context).setTitle(webProtocolObj.valueOf("title"))
            .setMessage(webProtocolObj.valueOf("desc"))
        webProtocolObj.valueOf("confirm")?.let { text ->
            builder.setPositiveButton(text) { dialog, _ -> run("confirm_protocol", dialog) }
        }
        webProtocolObj.valueOf("cancel")?.let { text ->
            builder.setNegativeButton(text) { dialog, _ -> run("cancel_protocol", dialog) }
        }
        if (!context.isFinishing) {
            builder.show()
        }
    }

    private fun run(key: String, dialog: DialogInterface) {
        dialog.dismiss()
        webProtocolObj.objectOf(key, WebProtocolObj::class.java)?.let { handler.process(context, webView, it, webActionHelper) }
    }
}

/** openImagePicker: the system's image picker; the page gets the image through the screen (onChooseImage). */
class ImagePickerRunnable(private val activity: WebActionActivity, private val webProtocolObj: WebProtocolObj) : Runnable {
    override fun run() {
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), WebActionActivity.REQUEST_PICK_IMAGE)
    }
}

/** openPicker: a list to choose one from; the choice goes to the page as pickerSelectedCallback(index). */
class PickerRunnable(
    private val activity: Activity,
    private val context: Context,
    private val list: MutableList<KeyDescObj?>
) : Runnable {
    override fun run() {
        val items = list.map { it?.text ?: it?.desc ?: "" }.toTypedArray()
        android.app.AlertDialog.Builder(activity).setItems(items) { dialog, which ->
            WebUtils.evaluateJs(true, "pickerSelectedCallback(${list[which]?.index ?: which})")
            dialog.dismiss()
        }.show()
    }
}

/** openAddGiftBot: the server prepared the gift bot; the page that makes it the user's Steam friend opens. */
class GiftBotCallback(private val context: Context) : ResultObserver<Result<GiftBotProgressObj>>() {
    override fun onNext(result: Result<GiftBotProgressObj>) {
        ResourceUtils.startActivity(context, SteamAcceptBotActivity.createIntent(context, result.result))
    }
}

/** payHrice: the balance was checked; the payment is confirmed for the game's app key. */
class PayHriceCallback(
    private val webProtocolObj: WebProtocolObj,
    private val context: Context,
    private val webView: WebView?,
    private val appName: String,
    private val handler: IxrilinWebProtocolHandler
) : ResultObserver<Result<BalanceCheckResultObj>>() {
    override fun onNext(result: Result<BalanceCheckResultObj>) {
        val balance = result.result ?: return
        val params = webProtocolObj.objectOf("params", JsonObject::class.java) ?: JsonObject()
        if (webView != null) {
            handler.paymentConfirm(context, balance, webProtocolObj.valueOf("appkey") ?: appName, params, webView)
        }
    }
}

/** The payment's answer: the page hears pay_hrice success (or cancel on failure). */
class PaymentCallback(
    private val jsonObj: JsonObject,
    private val webView: WebView,
    private val handler: IxrilinWebProtocolHandler,
    private val progressDialog: ProgressDialog
) : ResultObserver<Result<Any>>() {
    override fun onNext(result: Result<Any>) {
        progressDialog.dismiss()
        webView.loadUrl("javascript:" + handler.getPayHriceJsString(true, jsonObj.toString()))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        progressDialog.dismiss()
        webView.loadUrl("javascript:" + handler.getPayHriceJsString(false, jsonObj.toString()))
    }
}

/** (Un)following or (un)subscribing a game: the server's answer shows. */
class FollowResponseObserver(private val followState: String?, private val webView: WebView?) : ResultObserver<Result<*>>() {
    override fun onNext(result: Result<*>) {
        ToastUtils.show(ResourceUtils.getString(R.string.success))
    }
}

/** The real-name check passed: the dialog closes, the page hears success, the waiting action runs. */
class RealNameCallback(
    private val webView: WebView?,
    private val handler: IxrilinWebProtocolHandler,
    private val callback: WebUtils.Action?,
    private val dialog: Dialog?
) : ResultObserver<Result<Any>>() {
    override fun onNext(result: Result<Any>) {
        dialog?.dismiss()
        webView?.loadUrl("javascript:" + handler.getGameAuthJsString("success"))
        callback?.onAction()
    }
}

/** The landscape real-name dialog closed: the page hears fail; a dialog that was required closes the page. */
class DialogCloseListener(
    private val cancelable: Boolean,
    private val context: Context,
    private val webView: WebView?,
    private val handler: IxrilinWebProtocolHandler
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        webView?.loadUrl("javascript:" + handler.getGameAuthJsString("fail"))
        if (!cancelable && context is Activity) {
            context.finish()
        }
    }
}

/**
 * openCreateSupplyPage and openInventorySupply: once the trade account is set up
 * (checkTradeAccountState), the page the protocol names opens (its web view settings).
 */
class OpenSupplyCallback(private val context: Context, private val webProtocolObj: WebProtocolObj) : () -> Unit {
    override fun invoke() {
        ResourceUtils.startActivity(context, Intent(context, WebActionActivity::class.java).putExtra("web_protocol", webProtocolObj))
    }
}

typealias InventorySupplyCallback = OpenSupplyCallback
