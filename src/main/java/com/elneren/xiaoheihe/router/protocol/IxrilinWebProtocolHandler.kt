package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.elneren.xiaoheihe.MainActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.NativeParamsObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.WebExtraObj
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj
import com.elneren.xiaoheihe.bean.bbs.ActivityEventObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj
import com.elneren.xiaoheihe.bean.bbs.RewardInfoObj
import com.elneren.xiaoheihe.bean.bbs.WikiEntryObj
import com.elneren.xiaoheihe.bean.bbs.WikiObj
import com.elneren.xiaoheihe.bean.game.CoffeeDialogDataObj
import com.elneren.xiaoheihe.bean.game.CoffeeDialogProgressObj
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.bean.news.NewsSubjectObj
import com.elneren.xiaoheihe.bean.news.SubjectComponentObj
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.module.account.AccountManagerActivity
import com.elneren.xiaoheihe.module.account.GameAccountActivity
import com.elneren.xiaoheihe.module.account.GeneralSettingsActivity
import com.elneren.xiaoheihe.module.account.MyActivityFragment
import com.elneren.xiaoheihe.module.account.MyHriceActivity
import com.elneren.xiaoheihe.module.account.PrivacySettingsActivity
import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2
import com.elneren.xiaoheihe.module.account.SetAvatarDecorActivity
import com.elneren.xiaoheihe.module.account.SetPushStateActivity
import com.elneren.xiaoheihe.module.account.SteamFriendRequestHistoryActivity
import com.elneren.xiaoheihe.module.account.SteamFriendsActivity
import com.elneren.xiaoheihe.module.account.SteamPrivacyActivity
import com.elneren.xiaoheihe.module.account.UpdateAccountActivity
import com.elneren.xiaoheihe.module.account.WriteFeedbackActivity
import com.elneren.xiaoheihe.module.account.utils.PackageUsageHelper
import com.elneren.xiaoheihe.module.account.wallet.MyHcashActivity
import com.elneren.xiaoheihe.module.bbs.ActColumnActivity
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity
import com.elneren.xiaoheihe.module.bbs.ChargeArticleFragment
import com.elneren.xiaoheihe.module.bbs.HashtagDetailActivity
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.module.bbs.keyboard.BadgeHelper
import com.elneren.xiaoheihe.module.bbs.post.PostPageFactory
import com.elneren.xiaoheihe.module.bbs.post.PostPageParam
import com.elneren.xiaoheihe.module.chat.StrangerMsgSettingActivity
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleTipsHelper
import com.elneren.xiaoheihe.module.game.GameAchievementsActivity
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.GameCompilationDetailActivity
import com.elneren.xiaoheihe.module.game.GameDataActivity
import com.elneren.xiaoheihe.module.game.GameDeveloperDetailActivity
import com.elneren.xiaoheihe.module.game.GameIntentFactory
import com.elneren.xiaoheihe.module.game.GamePlayerRankActivity
import com.elneren.xiaoheihe.module.game.GameStoreActivity
import com.elneren.xiaoheihe.module.game.GetGameFreeHistoryActivity
import com.elneren.xiaoheihe.module.game.aco.ACOPlayerOverViewActivity
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5PlayerOverViewActivity
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramUtil
import com.elneren.xiaoheihe.module.mall.BecomeSellerActivity
import com.elneren.xiaoheihe.module.mall.MallCouponListActivity
import com.elneren.xiaoheihe.module.mall.MallProductDetailActivity
import com.elneren.xiaoheihe.module.mall.SteamStoreAddFreeGamesActivity
import com.elneren.xiaoheihe.module.mall.logistics.LogisticsDialogFragment
import com.elneren.xiaoheihe.module.news.NegativeFeedbackDialogFragment
import com.elneren.xiaoheihe.module.news.SubjectDetailActivity
import com.elneren.xiaoheihe.module.recycle.ui.CassetteOrderDetailActivity
import com.elneren.xiaoheihe.module.recycle.ui.CassetteRecycleDiscoveryActivity
import com.elneren.xiaoheihe.module.recycle.ui.CassetteSkuInfoActivity
import com.elneren.xiaoheihe.module.search.page.WikiSearchFragment
import com.elneren.xiaoheihe.module.trade.BargainOrderDetailFragment
import com.elneren.xiaoheihe.module.trade.ItemTradeCenterActivity
import com.elneren.xiaoheihe.module.trade.TradeAccountSettingActivity
import com.elneren.xiaoheihe.module.trade.TradeBatchRegisterActivity
import com.elneren.xiaoheihe.module.trade.TradeItemSkuSlideActivity
import com.elneren.xiaoheihe.module.trade.TradeOrderDetailActivity
import com.elneren.xiaoheihe.module.trade.TradebargainRegisterActivity
import com.elneren.xiaoheihe.module.trade.checkTradeAccountState
import com.elneren.xiaoheihe.module.trade.getTradeSkuInfoIntent
import com.elneren.xiaoheihe.module.trade.getTradeSpuInfoIntent
import com.elneren.xiaoheihe.module.webview.InjectJsActivity
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.module.webview.WebPageActivity
import com.elneren.xiaoheihe.router.extras.putExtra
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.RawRequestUtils
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbutils.utils.ActivityStackManager
import com.elneren.hbcommon.utils.PostEncryptUtils
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.LogUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.xiaoheihe.module.proxy.BaseProxyManagerActivity
import com.elneren.xiaoheihe.module.proxy.ProxyManager
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.utils.WebUtils
import com.elneren.xiaoheihe.view.CustomDialog
import com.elneren.xiaoheihe.view.DialogCallback as DialogClickListener
import com.elneren.xiaoheihe.view.DialogUtils
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebView
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no instance fields: every call gets its context, WebView and helper as arguments. Callback
 * objects such as ProxyResultSubscriber, MaxAlertRunnable or PayHriceCallback receive this
 * instance when they need its methods later.
 */
class IxrilinWebProtocolHandler : ProtocolHandler {
    companion object {
        var TAG = javaClass.simpleName
    }

    /**
     * 将请求转发到process方法进行处理
     */
    override fun handle(request: UriRequest, callback: UriCallback) {
        // When the URI cannot be parsed into a WebProtocolObj the method returns before process,
        // so no WebActionResult field is put at all. A successful parse always puts one, and it
        // may be null. The WebView and helper fields reach process as nullable values, and each
        // branch decides whether it can work without them.
        val context = request.context
        val requestUri = request.uri.toString()
        val webProtocolObj = getWebProtocolFromUrl(requestUri) ?: return
        val webActionHelper = request.getField(WebActionHelper::class.java, "WebActionHelper")
        val webView = request.getField(WebView::class.java, "WebView")
        val result = process(context, webView, webProtocolObj, webActionHelper)
        request.putField("WebActionResult", result)
    }

    /**
     * Opens a page in the web action activity. Host and port are attached only when both are
     * non-empty, message only when non-empty, and active_js is always set. For openGameWindow the
     * intent also carries game_window and the game name. If that game is not yet in
     * WebUtils.getLoadedGames, the game window config is fetched first and OpenGameWindowCallback
     * receives the prepared intent. That fetch is made only from a BaseActivity, whose disposables
     * then hold the subscription, so other contexts start nothing for an unloaded game.
     */
    private fun openWebActionWindow(
        mContext: Context,
        webfun: WebProtocolObj,
        host: String?,
        port: String?,
        msg: String?
    ) {
        // A mini_program value of exactly "1" asks WebUtils for the mini-program variant of the
        // web action intent; any other value, absent included, asks for the plain one.
        val intent = WebUtils.getWebActionIntent(mContext, "1" == webfun.valueOf("mini_program"))
        intent.putExtra("web_protocol", webfun)
        if (!StringUtils.isAnyEmpty(host, port)) {
            intent.putExtra("host", host)
            intent.putExtra("port", port)
        }
        if (!StringUtils.isEmpty(msg)) {
            intent.putExtra("message", msg)
        }
        intent.putExtra("active_js", true)
        if ("openGameWindow" == webfun.protocol_type) {
            intent.putExtra("game_window", true)
            intent.putExtra("game_name", webfun.valueOf("game"))
        }
        if ("openGameWindow" == webfun.protocol_type && !WebUtils.getLoadedGames().contains(webfun.valueOf("game"))) {
            if (mContext is BaseActivity) {
                mContext.addDisposable(
                    ApiClient.getApi().getGameWindowConfig(null).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(OpenGameWindowCallback(mContext, intent, webfun))
                )
            }
        } else {
            // Both window-opening paths use request code 111 when starting the page for a result.
            WebUtils.startActivityForResult(mContext, intent, 111)
            // The bottom-in animation applies only to game windows, and only when the context is
            // an Activity, because overridePendingTransition is an Activity method.
            if (mContext is Activity && "openGameWindow" == webfun.protocol_type) {
                mContext.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_stay)
            }
        }
    }

    /**
     * openWindow through the built-in proxy: the page opens as [openWebActionWindow] opens it, with
     * the hosts that go through the proxy and the page's scripts, and holds a [ProxyManager] of its
     * proxy type until it closes ([BaseProxyManagerActivity]).
     */
    fun openWebWithProxy(
        mContext: Context,
        webfun: WebProtocolObj,
        host: String?,
        port: String?,
        msg: String?,
        filterHosts: String?,
        jsList: ArrayList<String>?,
        proxyInfo: String? = null
    ) {
        // A missing proxy_type or url becomes an empty string. Only the manager's id is put into
        // the intent. The webview object on the protocol is read without a null check, so it must
        // be present for this call.
        val manager = ProxyManager(webfun.webview.proxy_type ?: "", webfun.webview.url ?: "", proxyInfo)
        val intent = WebUtils.getWebActionIntent(mContext, false)
            .putExtra("web_protocol", webfun)
            .putExtra(BaseProxyManagerActivity.PROXY_MANAGER_ID_EXTRA, manager.id)
            .putExtra("filter_hosts", filterHosts)
            .putStringArrayListExtra("js_list", jsList)
        if (!StringUtils.isAnyEmpty(host, port)) {
            intent.putExtra("host", host)
            intent.putExtra("port", port)
        }
        if (!StringUtils.isEmpty(msg)) {
            intent.putExtra("message", msg)
        }
        WebUtils.startActivityForResult(mContext, intent, 111)
    }

    private fun getWebProtocolFromUrl(url: String): WebProtocolObj? {
        var obj: WebProtocolObj?
        try {
            val rawUrl: String = WebUtils.decodeUrlString(url, "utf-8")
            // 去掉协议头后剩下的是JSON
            val json = rawUrl.substring("ixrilin://".length)
            obj = JsonUtils.fromJson(json, WebProtocolObj::class.java)
        } catch (e: Exception) {
            LogUtils.printLog("zzzz", "Parse WebProtocol failed:$url")
            e.printStackTrace()
            obj = null
        }
        return obj
    }

    /**
     * Parses the JSON array found in a protocols value into protocol objects, in array order.
     */
    private fun getWebProtocolList(listStr: String): MutableList<WebProtocolObj> {
        val obj: MutableList<WebProtocolObj> = JsonUtils.fromJsonList(listStr, WebProtocolObj::class.java)
        return obj
    }

    /**
     * Returns a string only from the getStorage, getStorageV2 and getNavigationBarHeight branches,
     * or from a batch containing them. Every other branch returns null and, if it answers the page
     * at all, does so later through JavaScript or a callback object.
     */
    fun process(context: Context, webView: WebView?, webProtocolObj: WebProtocolObj, webActionHelper: WebActionHelper?): String? {
        // A non-empty protocols value makes this a batch. Each listed object goes through process
        // in order, and nothing else on the outer object runs, not even its own need_login check.
        val protocols = webProtocolObj.valueOf("protocols")
        var result: String? = null
        if (!StringUtils.isEmpty(protocols)) {
            for (protocolObj in getWebProtocolList(protocols!!)) {
                val tmpResult = process(context, webView, protocolObj, webActionHelper)
                // The last non-null answer wins. For example, three entries answering null, "a"
                // and null give "a"; an all-null batch gives null.
                result = tmpResult ?: result
            }
            return result
        }
        // A need_login of "1" from a logged-out user shows a login prompt instead of acting.
        // LoginPromptCallback receives only the context, so the protocol itself is not kept for
        // later. The check is skipped when the context is the login activity itself.
        if ("1" == webProtocolObj.valueOf("need_login")
            && !UserUtils.isLoggedIn()
            && context !is RegisterOrLoginActivityV2
        ) {
            DialogUtils.showConfirmDialog(
                context,
                "",
                ResourceUtils.getString(R.string.need_login_to_use),
                "去登录",
                "取消",
                LoginPromptCallback(context)
            )
            return null
        }
        // A null protocol_type skips the whole switch and falls through to the final null.
        if (webProtocolObj.protocol_type != null) {
            // Every typed request is logged as full JSON under the WebProtocolHandler tag before
            // it is dispatched.
            LogUtils.i("WebProtocolHandler", Gson().toJson(webProtocolObj))
            when (webProtocolObj.protocol_type) {
                "onTradeExamPass" -> {
                    // The purchase exam and the general exam keep separate pass flags. Any src
                    // other than purchase, absent included, sets the general one.
                    if ("purchase" == webProtocolObj.valueOf("src")) {
                        PrefsUtils.putString("trade_purchase_exam_pass", "1")
                    } else {
                        PrefsUtils.putString("trade_exam_pass", "1")
                    }
                    return null
                }

                "openUserInfo" -> {
                    ResourceUtils.startActivity(context, UpdateAccountActivity.getIntent(context, null))
                    return null
                }

                "clearCookie" -> {
                    webProtocolObj.valueOf("domain")
                    ResourceUtils.clearCookie(context)
                    return null
                }

                "openFeedback" -> {
                    ResourceUtils.startActivity(
                        context, WriteFeedbackActivity.getIntent(
                            context,
                            webProtocolObj.valueOf("faq_id"),
                            webProtocolObj.valueOf("faq_group_id"),
                            webProtocolObj.valueOf("order_id"),
                            webProtocolObj.objectOf("extra", WebExtraObj::class.java),
                            webProtocolObj.valueOf("allow_video")
                        )
                    )
                    return null
                }

                "openHriceRecharge" -> {
                    // An uncertified user gets the cancelable real-name dialog with
                    // CertificationCallback, but only when the context is a BaseActivity;
                    // otherwise nothing is shown. A certified user goes straight to the recharge
                    // page.
                    if (!UserUtils.getUser().isCertificated) {
                        if (context is BaseActivity) {
                            showrealNameAuthDialog(context, null, CertificationCallback(context), true)
                        }
                        return null
                    }
                    ResourceUtils.startActivity(context, MyHriceActivity.newIntent(context))
                    return null
                }

                "openSteamInviteList" -> {
                    ResourceUtils.startActivity(context, Intent(context, SteamFriendRequestHistoryActivity::class.java))
                    return null
                }

                "setNavigationBarStyle" -> {
                    Log.d("setNavigationBarStyle", "style:" + webProtocolObj.valueOf("style"))
                    // A non-Activity context falls back to the top of the activity stack. The
                    // style applies only when that activity is a WebActionActivity, and
                    // ThemeSwitchRunnable runs on its UI thread whatever thread process was called
                    // on.
                    val activity: Activity = if (context is Activity) {
                        context
                    } else {
                        ActivityStackManager.getInstance().getTopActivity()
                    }
                    if (activity is WebActionActivity) {
                        val style = webProtocolObj.valueOf("style")
                        activity.runOnUiThread(ThemeSwitchRunnable(activity, style))
                    }
                    return null
                }

                "openAccountManagement" -> {
                    ResourceUtils.startActivity(context, AccountManagerActivity.getIntent(context))
                    return null
                }

                "openPlayerGameStat" -> {
                    ResourceUtils.startActivity(
                        context, GameCardBinder.getPlayerOverviewIntent(
                            context, webProtocolObj.valueOf("game_type"), webProtocolObj.valueOf("user_id"), webProtocolObj.valueOf("player_id")
                        )
                    )
                    return null
                }

                "shareMyPC" -> {
                    // Records the share-click analytics event, then hands the whole protocol to
                    // the helper for a screenshot share; without a helper only the event is
                    // recorded.
                    ResourceUtils.trackEvent(context, "me_pc_share_click")
                    webActionHelper?.shareScreenShot(webProtocolObj)
                    return null
                }

                "openHCoinBalanceSheet" -> {
                    val page = webProtocolObj.valueOf("page")
                    // Maps page to a wallet index: balance gives 0, hrice gives 1, profit gives 3,
                    // and any other value or none gives 2.
                    if ("balance" == page) {
                        LinkRouter.wallet(context, 0).start()
                    } else if ("hrice" == page) {
                        LinkRouter.wallet(context, 1).start()
                    } else if ("profit" == page) {
                        LinkRouter.wallet(context, 3).start()
                    } else {
                        LinkRouter.wallet(context, 2).start()
                    }
                    return null
                }

                "openDACPlayer" -> {
                    // The first id argument is a fixed string passed as is; only player_id comes
                    // from the page.
                    ResourceUtils.startActivity(context, GameDataActivity.createIntent(context, "900000061", webProtocolObj.valueOf("player_id"), null, null, null))
                    return null
                }

                "screenShotShare" -> {
                    // Same helper call as shareMyPC, but without the analytics event.
                    webActionHelper?.shareScreenShot(webProtocolObj)
                    return null
                }

                "openCreateSupplyPage" -> {
                    // The context is cast to AppCompatActivity without a check, so this type must
                    // come from such an activity. OpenSupplyCallback acts on the protocol once
                    // checkTradeAccountState reports.
                    checkTradeAccountState(context as AppCompatActivity, OpenSupplyCallback(context, webProtocolObj))
                    return null
                }

                "openDvp" -> {
                    ResourceUtils.startActivity(context, GameDeveloperDetailActivity.newIntent(context, webProtocolObj.valueOf("dvpid")))
                    return null
                }

                "androidDownload" -> {
                    val url = webProtocolObj.valueOf("url")
                    val bundleId = webProtocolObj.valueOf("bundle_id")
                    // url and bundle_id are passed to WebUtils.downloadApk as they came, null
                    // included.
                    WebUtils.downloadApk(context, url, bundleId)
                    return null
                }

                "onChooseImage" -> {
                    val imageUrl = webProtocolObj.valueOf("image_url")
                    // Only a WebActionActivity can receive the chosen image URL; any other context
                    // drops it.
                    if (context is WebActionActivity) {
                        context.onChooseImage(imageUrl)
                    }
                    return null
                }

                "openActColumn" -> {
                    // A missing column_id becomes an empty string before it reaches
                    // ActColumnActivity.
                    val columnId: String = if (webProtocolObj.valueOf("column_id") == null) "" else webProtocolObj.valueOf("column_id")!!
                    ResourceUtils.startActivity(context, ActColumnActivity.getIntent(context, columnId))
                    return null
                }

                "openPostLink" -> {
                    val option = webProtocolObj.valueOf("option")
                    val defaultArticleInfo = webProtocolObj.valueOf("default_article_info")
                    // option selects the editor: article, moment, or a link post for any other
                    // value or none. default_article_info is passed to each builder.
                    val request = if ("article" == option) {
                        LinkRouter.buildPostArticleRequest(context, null, null, defaultArticleInfo)
                    } else if ("moment" == option) {
                        LinkRouter.buildPostMomentRequest(context, null, null, defaultArticleInfo)
                    } else {
                        LinkRouter.buildPostLinkRequest(context, null, defaultArticleInfo)
                    }
                    request.start()
                    return null
                }

                "openPlatformFreeGameHistory" -> {
                    val platform = webProtocolObj.valueOf("platform")
                    // An empty or missing platform opens nothing.
                    if (!StringUtils.isEmpty(platform)) {
                        ResourceUtils.startActivity(context, GetGameFreeHistoryActivity.getIntent(context, platform))
                    }
                    return null
                }

                "openSteamPrivacy" -> {
                    ResourceUtils.startActivity(context, SteamPrivacyActivity.createIntent(context))
                    return null
                }

                "bindState" -> {
                    // Broadcasts a refresh of game bind state only when state is exactly ok and a
                    // type is given. The type travels in the broadcast as bind_type.
                    if ("ok" != webProtocolObj.valueOf("state")) {
                        return null
                    }
                    val bindType = webProtocolObj.valueOf("type") ?: return null
                    val intentBind = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_GAME_BIND_STATE").apply {
                        putExtra("bind_type", bindType)
                    }
                    context.sendBroadcast(intentBind)
                    return null
                }

                "openUserSettingUniversal" -> {
                    ResourceUtils.startActivity(context, GeneralSettingsActivity.createIntent(context))
                    return null
                }

                "setNestedScroll" -> {
                    val enable = webProtocolObj.valueOf("enable")
                    // Nested scrolling is changed only when a WebView came with the request;
                    // StringUtils.isTrue turns enable into the flag.
                    if (webView != null) {
                        ViewCompat.setNestedScrollingEnabled(webView, StringUtils.isTrue(enable))
                    }
                    return null
                }

                "openGiftSeller" -> {
                    ResourceUtils.startActivity(context, BecomeSellerActivity.createIntent(context))
                    return null
                }

                "openCSGOB5Player" -> {
                    ResourceUtils.startActivity(context, CSGOB5PlayerOverViewActivity.newIntent(context, webProtocolObj.valueOf("player_id"), null))
                    return null
                }

                "getStorage" -> {
                    // A synchronous answer: the stored value for key becomes process's return
                    // value and so the request's WebActionResult.
                    return PrefsUtils.getStorage(webProtocolObj.valueOf("key"))
                }

                "openGameDetail" -> {
                    // page equal to wiki opens the detail on its wiki tab; any other page, or
                    // none, opens the game tab.
                    ResourceUtils.startActivity(
                        context, ChannelsDetailActivity.newIntent(
                            context,
                            webProtocolObj.valueOf("h_src"),
                            null,
                            webProtocolObj.valueOf("app_id"),
                            webProtocolObj.valueOf("game_type"),
                            null,
                            null,
                            null,
                            webProtocolObj.valueOf("sku_id"),
                            if ("wiki" == webProtocolObj.valueOf("page")) "wiki" else "game"
                        )
                    )
                    return null
                }

                "openAvatarDecorationSetting" -> {
                    ResourceUtils.startActivity(context, SetAvatarDecorActivity.getIntent(context))
                    return null
                }

                "openGameAchieveList" -> {
                    ResourceUtils.startActivity(
                        context,
                        GameAchievementsActivity.newIntent(
                            context,
                            webProtocolObj.valueOf("steam_appid"),
                            webProtocolObj.valueOf("ixrilin_id")
                        )
                    )
                    return null
                }

                "openWikiSearch" -> {
                    // The wiki object parsed from the wiki field seeds the search fragment, which
                    // is started through LinkRouter.
                    LinkRouter.buildFragmentRequest(context, WikiSearchFragment.newInstance(webProtocolObj.objectOf("wiki", WikiObj::class.java))).start()
                    return null
                }

                "showProgressWaiting" -> {
                    // type 0 dismisses the coffee dialog, 1 shows it, and 2 updates it. Any other
                    // type, or none, does nothing.
                    val type = webProtocolObj.valueOf("type")
                    Log.d("showProgressWaiting", "type:$type")
                    val title2 = webProtocolObj.valueOf("title")
                    val steps = webProtocolObj.listOf("steps", CoffeeDialogProgressObj::class.java)
                    var loading = webProtocolObj.valueOf("loading")
                    // An empty or absent loading value defaults to "1".
                    loading = if (StringUtils.isEmpty(loading)) "1" else loading
                    val btnText = webProtocolObj.valueOf("btnText")
                    val btnTap = webProtocolObj.valueOf("btnTap")
                    // Built lazily so that type 0 never reads steps. Types 1 and 2 need steps, and
                    // the non-null assertion throws when it is missing and the data is first
                    // built.
                    val dialogData by lazy { CoffeeDialogDataObj(title2, steps!!, loading, btnText, btnTap) }
                    if (type != null) {
                        when (type) {
                            "0" -> DialogUtils.dismissCoffeeDialog()
                            "1" -> DialogUtils.showCoffeeDialog(dialogData)
                            "2" -> DialogUtils.updateCoffeeDialog(dialogData)
                        }
                    }
                    return null
                }

                "openOrderDetail" -> {
                    // order_id is required; the non-null assertion throws when the page omits it.
                    val orderId = webProtocolObj.valueOf("order_id")!!
                    LinkRouter.toOrderDetail(context, orderId, true).start()
                    return null
                }

                "openDatePicker" -> {
                    // A WebView and all of mode, max and min are required, or the request is
                    // ignored. max, min and select are times in seconds, and non-numeric text
                    // makes the parse calls throw.
                    if (webView == null ||
                        webProtocolObj.valueOf("mode") == null ||
                        webProtocolObj.valueOf("max") == null ||
                        webProtocolObj.valueOf("min") == null
                    ) {
                        return null
                    }
                    val mode = Integer.parseInt(webProtocolObj.valueOf("mode")!!)
                    val max = java.lang.Long.parseLong(webProtocolObj.valueOf("max")!!)
                    val min = java.lang.Long.parseLong(webProtocolObj.valueOf("min")!!)
                    showDateAndTimePickerDialog(
                        webView,
                        context,
                        mode,
                        max,
                        min,
                        webProtocolObj.valueOf("select")
                    )
                    return null
                }

                "openOrderList" -> {
                    LinkRouter.buildRequest(context, "/mall/order").start()
                    return null
                }

                "openSteamFriendList" -> {
                    val userId = webProtocolObj.valueOf("userid")
                    ResourceUtils.startActivity(context, SteamFriendsActivity.createIntent(context, userId))
                    return null
                }

                "openHomeMsgSettingStrangerMsg" -> {
                    // Continues only when UserUtils.checkLogin reports true; the push, privacy and
                    // invite-friend settings branches use the same guard.
                    if (!UserUtils.checkLogin(context)) {
                        return null
                    }
                    ResourceUtils.startActivity(context, StrangerMsgSettingActivity.getIntent(context))
                    return null
                }

                "openTaskCenter" -> {
                    // Opens the current user's own page, with prefer_task passed to the user-page
                    // request.
                    LinkRouter.buildUserPageRequest(context, UserUtils.getUser().account_detail.userid, "prefer_task").start()
                    return null
                }

                "openLink" -> {
                    // A null link object shows an invalid-post toast instead of opening anything.
                    val linkObj = webProtocolObj.objectOf("link", BBSLinkObj::class.java)
                    if (linkObj != null) {
                        BBSLinkHelper.openLink(context, linkObj)
                    } else {
                        ToastUtils.show("无效的帖子")
                    }
                    return null
                }

                "openUser" -> {
                    LinkRouter.toUserProfile(context, webProtocolObj.valueOf("user_id"), null).start()
                    return null
                }

                "openTradeSkuInfo" -> {
                    ResourceUtils.startActivity(context, getTradeSkuInfoIntent(context, webProtocolObj.valueOf("sku_id")))
                    return null
                }

                "openGameDataRankPage" -> {
                    ResourceUtils.startActivity(
                        context,
                        GamePlayerRankActivity.createIntent(
                            context,
                            webProtocolObj.valueOf("userid"),
                            webProtocolObj.valueOf("appid"),
                            0
                        )
                    )
                    return null
                }

                "openTradeSkuListInfo" -> {
                    // sku_ids is cast to an ArrayList of strings. index, offset, the whole data
                    // payload and the fixed value 2 are passed along to the slide activity.
                    val skuIds = webProtocolObj.listOf("sku_ids", String::class.java) as ArrayList<String>
                    ResourceUtils.startActivity(
                        context, TradeItemSkuSlideActivity.getIntent(
                            context,
                            skuIds,
                            webProtocolObj.valueOf("index"),
                            webProtocolObj.valueOf("offset"),
                            webProtocolObj.data,
                            2
                        )
                    )
                    return null
                }

                "openTradeCenter" -> {
                    // Without a page value, a null intent is handed to
                    // ResourceUtils.startActivity.
                    val page = webProtocolObj.valueOf("page")
                    ResourceUtils.startActivity(
                        context,
                        if (page == null) {
                            null
                        } else {
                            ItemTradeCenterActivity.getIntent(context, page)
                        }
                    )
                    return null
                }

                "showUserMedal" -> {
                    // The app's pages hand no X5 view over: the medal then sits over the page's window.
                    val anchor: View = webView ?: (context as? Activity)?.window?.decorView ?: return null
                    val user = webProtocolObj.objectOf("user", BBSUserInfoObj::class.java)
                    // The vertical position is the anchor's top on screen plus touch_bottom in dp
                    // plus 10dp, and 20dp is passed as the horizontal value. For example, at
                    // density 3 an anchor top of 200px with touch_bottom 30 gives 200 + 90 + 30 =
                    // 320px.
                    val tb = DisplayUtils.dp2px(
                        context, NumberUtils.parseInt(
                            webProtocolObj.valueOf("touch_bottom")
                        ).toFloat()
                    )
                    val location = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    ResourceUtils.showUserMedal(
                        context, anchor, DisplayUtils.dp2px(context, 20.0f),
                        location[1] + tb + DisplayUtils.dp2px(context, 10.0f), user?.medal,
                        user?.medals, user?.level_info, user?.userid
                    )
                    return null
                }

                "openCassetteCenter" -> {
                    ResourceUtils.startActivity(context, CassetteRecycleDiscoveryActivity.getIntent(context))
                    return null
                }

                "openTradeSpuInfo" -> {
                    val spuId = webProtocolObj.valueOf("spu_id")
                    ResourceUtils.startActivity(context, getTradeSpuInfoIntent(context, spuId))
                    return null
                }

                "openGameWindow",
                "openWindow" -> {
                    // A URL that WebUtils.handleSpecialUrl reports as handled opens no window, and
                    // an empty or missing url is passed to it as null. Otherwise a proxied webview
                    // first fetches the proxy config, and ProxyResultSubscriber, given this
                    // handler, continues. A plain page opens directly with no host, port or
                    // message.
                    if (!WebUtils.handleSpecialUrl(
                            context,
                            if (webProtocolObj.webview != null && !StringUtils.isEmpty(
                                    webProtocolObj.webview.url
                                )
                            ) {
                                webProtocolObj.webview.url
                            } else {
                                null
                            }
                        )
                    ) {
                        if (webProtocolObj.webview != null && webProtocolObj.webview.isProxy) {
                            ApiClient.getApi().getProxyConfig(null).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    ProxyResultSubscriber(
                                        context, webProtocolObj, webProtocolObj.webview.url, this
                                    )
                                )
                        } else {
                            openWebActionWindow(context, webProtocolObj, null, null, null)
                        }
                    }
                    return null
                }

                "max_alert" -> {
                    // Runs only from a BaseActivity, on its UI thread. MaxAlertRunnable gets this
                    // handler, the WebView and the helper to act on the protocol.
                    if (context is BaseActivity) {
                        context.runOnUiThread(MaxAlertRunnable(context, webProtocolObj, this, webView, webActionHelper))
                    }
                    return null
                }

                "openBBSTag" -> {
                    ResourceUtils.startActivity(context, HashtagDetailActivity.newIntent(context, webProtocolObj.valueOf("tag")))
                    return null
                }

                "setTencentCaptchaSize",
                "SteamCallback",
                "openAddressList",
                "openPurchaseView",
                "tencentCaptchaCallback" -> {
                    // These five types are handled entirely by the WebActionHelper; without a
                    // helper they are dropped.
                    webActionHelper?.dispatchProtocol(webProtocolObj)
                    return null
                }

                "openCassetteOrderDetail" -> {
                    // A missing order_id ends the branch without opening anything.
                    val orderId = webProtocolObj.valueOf("order_id") ?: return null
                    ResourceUtils.startActivity(context, CassetteOrderDetailActivity.getIntent(context, orderId))
                    return null
                }

                "openMultipleHybirdWindow" -> {
                    // Builds a subject with only a components list and inner_title, both parsed
                    // from the page's values, and opens it as a subject detail.
                    val obj = NewsSubjectObj()
                    obj.components = JsonUtils.fromJsonList(
                        webProtocolObj.valueOf("components"),
                        SubjectComponentObj::class.java
                    )
                    obj.inner_title = webProtocolObj.valueOf("inner_title")
                    ResourceUtils.startActivity(context, SubjectDetailActivity.getIntent(context, obj))
                    return null
                }

                "openRouterPath" -> {
                    // path is required and gains a leading slash when it lacks one, so mall/order
                    // and /mall/order route the same way.
                    val path: String = webProtocolObj.valueOf("path") ?: return null
                    val paramsStr: String? = webProtocolObj.valueOf("params")
                    var params: HashMap<*, *>? = null
                    if (paramsStr != null) {
                        // params, when present, must be a JSON object; it is read into a HashMap
                        // whose entries become extras.
                        params = JsonUtils.fromJson(paramsStr, HashMap::class.java) as HashMap<*, *>
                    }
                    val strategy = if (path.startsWith("/")) {
                        LinkRouter.buildRequest(context, path)
                    } else {
                        LinkRouter.buildRequest(context, "/$path")
                    }
                    if (params != null) {
                        // Each entry is copied as an extra chosen by its runtime type. Double and
                        // Float values are truncated to Int, so 3.9 becomes 3 and -2.5 becomes -2.
                        // Values of any other type, such as nested objects or lists, are skipped,
                        // and keys are cast to String.
                        for ((key1, value1) in params) {
                            if (value1 is String) {
                                strategy.putExtra(key1 as String, value1)
                            } else if (value1 is Char) {
                                strategy.putExtra(key1 as String, value1)
                            } else if (value1 is CharSequence) {
                                strategy.putExtra(key1 as String, value1)
                            } else if (value1 is Int) {
                                strategy.putExtra(key1 as String, value1)
                            } else if (value1 is Short) {
                                strategy.putExtra(key1 as String, value1)
                            } else if (value1 is Long) {
                                strategy.putExtra(key1 as String, value1)
                            } else if (value1 is Double) {
                                strategy.putExtra(key1 as String, value1.toInt())
                            } else if (value1 is Boolean) {
                                strategy.putExtra(key1 as String, value1)
                            } else if (value1 is Byte) {
                                strategy.putExtra(key1 as String, value1)
                            } else if (value1 is Float) {
                                strategy.putExtra(key1 as String, value1.toInt())
                            } else if (value1 is Parcelable) {
                                strategy.putExtra(key1 as String, value1)
                            }
                        }
                    }
                    strategy.start()
                    return null
                }

                "alert" -> {
                    // protocol is an optional follow-up protocol object handed to whichever dialog
                    // listener is used; alert_type, title and desc are URL-decoded first.
                    val obj = webProtocolObj.objectOf("protocol", WebProtocolObj::class.java)
                    val alertType = WebUtils.decodeUrlString(webProtocolObj.valueOf("alert_type"), "utf-8")
                    val title = WebUtils.decodeUrlString(webProtocolObj.valueOf("title"), "utf-8")
                    val desc = WebUtils.decodeUrlString(webProtocolObj.valueOf("desc"), "utf-8")
                    // confirm shows confirm and cancel buttons with AlertConfirmListener. state
                    // shows only a toast of desc, or nothing when desc is empty. Any other
                    // non-null type gets a confirm button, an empty cancel label and
                    // AlertNeutralListener. A null type gets the same dialog with
                    // AlertDefaultListener.
                    if (alertType != null) {
                        if (alertType == "confirm") {
                            DialogUtils.showConfirmDialog(
                                context, title,
                                desc, ResourceUtils.getString(R.string.confirm),
                                ResourceUtils.getString(R.string.cancel), AlertConfirmListener(obj, this, context, webView, webActionHelper)
                            )
                            return null
                        }
                        if (alertType == "state") {
                            if (!StringUtils.isEmpty(desc)) {
                                ToastUtils.show(desc)
                            }
                            return null
                        }
                        DialogUtils.showConfirmDialog(
                            context, title,
                            desc, ResourceUtils.getString(R.string.confirm),
                            "", AlertNeutralListener(obj, this, context, webView, webActionHelper)
                        )
                        return null
                    }
                    DialogUtils.showConfirmDialog(
                        context, title,
                        desc, ResourceUtils.getString(R.string.confirm),
                        "", AlertDefaultListener(obj, this, context, webView, webActionHelper)
                    )
                    return null
                }

                "login" -> {
                    // Only UserUtils.checkLogin runs here; its result is not used.
                    UserUtils.checkLogin(context)
                    return null
                }

                "share" -> {
                    webActionHelper?.share(webProtocolObj)
                    return null
                }

                "getNavigationBarHeight" -> {
                    // A synchronous answer: the navigation bar height as a decimal string.
                    return StatusBarUtils.navigationBarHeight.toString()
                }

                "popNegativeFeedbackAlert" -> {
                    val link = webProtocolObj.objectOf("link", BBSLinkObj::class.java)
                    // Needs a FragmentActivity for its fragment manager and a parsed link;
                    // otherwise nothing is shown.
                    if (context is FragmentActivity && link != null) {
                        NegativeFeedbackDialogFragment.newInstance(link.linkid, link.feedback)
                            .showDialog(
                                context.supportFragmentManager, "NegativeFeedback"
                            )
                    }
                    return null
                }

                "openImagePicker" -> {
                    // Only a WebActionActivity can host the image picker, which runs on its UI
                    // thread.
                    if (context !is WebActionActivity) {
                        return null
                    }
                    context.runOnUiThread(ImagePickerRunnable(context, webProtocolObj))
                    return null
                }

                "openPicker" -> {
                    val listStr = webProtocolObj.valueOf("list")
                    // list is a JSON array of KeyDescObj, and its entries must be non-null. Each
                    // entry gets its position as index, and current_index checks the entry at that
                    // position only when it is in range; with 3 entries, 5 or -1 checks none.
                    val list = Gson().fromJson<MutableList<KeyDescObj?>>(
                        listStr,
                        object : TypeToken<MutableList<KeyDescObj?>>() {}.type
                    )
                    if (!StringUtils.isEmptyList(list)) {
                        for (i in list.indices) {
                            list[i]!!.index = i
                        }
                        if (!StringUtils.isEmpty(webProtocolObj.valueOf("current_index"))) {
                            val index: Int = NumberUtils.parseInt(
                                webProtocolObj.valueOf("current_index")
                            )
                            if (index >= 0 && index < list.size) {
                                list[index]!!.isChecked = true
                            }
                        }
                        // A non-Activity context falls back to the top of the activity stack, and
                        // the picker is skipped when there is no activity at all.
                        val activity = (if (context is Activity) {
                            context
                        } else ActivityStackManager.getInstance().getTopActivity())
                            ?: return null
                        activity.runOnUiThread(PickerRunnable(activity, context, list))
                    }
                    return null
                }

                "closeWindow" -> {
                    // Only an Activity context can be closed; other contexts ignore the request.
                    if (context is Activity) {
                        context.finish()
                    }
                    return null
                }

                "linkAction" -> {
                    webActionHelper?.linkAction(webProtocolObj)
                    return null
                }

                "onWindowActive" -> {
                    // Hands the page's js value to the helper, which keeps it for when the window
                    // becomes active.
                    webActionHelper?.setOnWindowActiveJs(webProtocolObj.valueOf("js"))
                    return null
                }

                "getCookie" -> {
                    // Reads the cookies for the domain from the X5 cookie manager, encrypts
                    // {"cookie": ...} with PostEncryptUtils, and calls jsCallbackFunc with the
                    // optional id and the encrypted result as a JSON string. For example, callback
                    // cb with id 7 runs cb({"id":"7","cookie":"..."}).
                    val domain = webProtocolObj.valueOf("domain")
                    val id = webProtocolObj.valueOf("id")
                    val jsCallbackFunc = webProtocolObj.valueOf("jsCallbackFunc")

                    val correctUrl = WebUtils.getCorrectUrl(domain)
                    val cookieManager: CookieManager = CookieManager.getInstance()
                    // Cookie acceptance is switched on before the cookies are read.
                    cookieManager.setAcceptCookie(true)
                    val cookies = cookieManager.getCookie(correctUrl)

                    val data = JsonObject()
                    data.addProperty("cookie", cookies)
                    val signData = PostEncryptUtils.encryptParams(data.toString(), true)
                    val finalData = JsonObject()
                    if (!StringUtils.isEmpty(id)) {
                        finalData.addProperty("id", id)
                    }
                    finalData.addProperty("cookie", Gson().toJson(signData))
                    val finalStr = "$jsCallbackFunc($finalData)"
                    // Any jsInWeb other than the exact string false, absent included, passes true
                    // to WebUtils.evaluateJs.
                    WebUtils.evaluateJs("false" != webProtocolObj.valueOf("jsInWeb"), finalStr)
                    return null
                }

                "openPageWindow" -> {
                    ResourceUtils.startActivity(context, WebPageActivity.getIntent(context, webProtocolObj))
                    return null
                }

                "openWallet" -> {
                    LinkRouter.buildRequest(context, "/wallet").start()
                    return null
                }

                "openTradeOrderDetail" -> {
                    ResourceUtils.startActivity(context, TradeOrderDetailActivity.getIntent(context, webProtocolObj.valueOf("order_id")))
                    return null
                }

                "openUserSettingPush" -> {
                    if (!UserUtils.checkLogin(context)) {
                        return null
                    }
                    ResourceUtils.startActivity(context, SetPushStateActivity.getIntent(context))
                    return null
                }

                "openCassetteSkuInfo" -> {
                    // Both show_mask and sku_id are required. A true show_mask also records the
                    // cassette first-shown preference before the page opens.
                    val showMask = webProtocolObj.valueOf("show_mask")
                    if (showMask != null && webProtocolObj.valueOf("sku_id") != null) {
                        if (StringUtils.isTrue(showMask)) {
                            PrefsUtils.putString("cassette_firset_shown", "1")
                        }
                        val skuId = webProtocolObj
                            .valueOf("sku_id")!!
                        ResourceUtils.startActivity(
                            context,
                            CassetteSkuInfoActivity.getIntent(context, skuId, showMask)
                        )
                    }
                    return null
                }

                "openTradeAccount" -> {
                    ResourceUtils.startActivity(context, TradeAccountSettingActivity.getIntent(context))
                    return null
                }

                "openCreateBatchPage" -> {
                    ResourceUtils.startActivity(context, TradeBatchRegisterActivity.getIntent(context, webProtocolObj.valueOf("spu_id")))
                    return null
                }

                "openActivityList" -> {
                    // Starts MyActivityFragment by its class name through the little program
                    // launcher, with no extra arguments.
                    val startActivityName: String = MyActivityFragment::class.java.name
                    LittleProgramUtil.startLittleProgram(context, startActivityName, null)
                    return null
                }

                "openBargainDetail" -> {
                    ResourceUtils.startActivity(context, TradebargainRegisterActivity.getIntent(context, webProtocolObj.valueOf("sku_id")))
                    return null
                }

                "addFreeLicense" -> {
                    // Needs non-empty data. For epic the license is added in place through
                    // GameCardBinder, using the context or the top activity. For steam the
                    // add-free-games page opens. Any other platform does nothing.
                    val data = webProtocolObj.valueOf("data")
                    if (!StringUtils.isEmpty(data)) {
                        val platform = webProtocolObj.valueOf("platform")
                        if ("epic" == platform) {
                            val activity: Activity = if (context is Activity) {
                                context
                            } else {
                                ActivityStackManager.getInstance().getTopActivity()
                            }
                            GameCardBinder.addFreeLicenseEpic(activity, data, null)
                            return null
                        }
                        if ("steam" == platform) {
                            ResourceUtils.startActivity(context, SteamStoreAddFreeGamesActivity.getIntent(context, data))
                        }
                    }
                    return null
                }

                "openUserSettingInviteFriend" -> {
                    if (!UserUtils.checkLogin(context)) {
                        return null
                    }
                    val intent = Intent(context, WebActionActivity::class.java)
                    // INVITE_FRIEND_URL is formatted with the current user's id, and the page
                    // opens in WebActionActivity under the invite-friend title.
                    val url = String.format(
                        UrlConstants.INVITE_FRIEND_URL,
                        UserUtils.getUser().account_detail.userid
                    )
                    intent.putExtra("pageurl", url)
                    intent.putExtra("title", ResourceUtils.getString(R.string.invite_friend))
                    ResourceUtils.startActivity(context, intent)
                    return null
                }

                "openMessage" -> {
                    // A parsed message opens through BadgeHelper; without one the message list
                    // opens.
                    val msg = webProtocolObj.objectOf("message", BBSUserMsgObj::class.java)
                    if (msg != null) {
                        BadgeHelper.openMessage(context, msg)
                    } else {
                        LinkRouter.buildMessageRequest(context).start()
                    }
                    return null
                }

                "openSellerBargainOrder" -> {
                    // Needs an AppCompatActivity for its fragment manager and an order_id. The
                    // bargain order fragment is shown under the tag tag_order_fragment.
                    if (context !is AppCompatActivity) {
                        return null
                    }
                    val activity: FragmentActivity = context
                    val orderId = webProtocolObj.valueOf("order_id")
                    val orderFragment = if (orderId == null) null else BargainOrderDetailFragment.newInstance(orderId)
                    if (orderFragment == null) {
                        return null
                    }
                    orderFragment.show(activity.supportFragmentManager, "tag_order_fragment")
                    return null
                }

                "showLinkTipsPopUpView" -> {
                    // touch_left and touch_top default to "0", are taken as dp, and must be
                    // integer strings. The bubble sits 44dp below touch_top; for example,
                    // touch_top 100 at density 2 gives 200 + 88 = 288px. model must be
                    // ActivityEventObj JSON whose items fill the bubble.
                    val touchLeft = if (webProtocolObj.valueOf("touch_left") == null) {
                        "0"
                    } else {
                        webProtocolObj.valueOf("touch_left")
                    }
                    val x = DisplayUtils.dp2px(context, Integer.parseInt(touchLeft!!).toFloat())
                    val touchTop = if (webProtocolObj.valueOf("touch_top") == null) {
                        "0"
                    } else {
                        webProtocolObj.valueOf("touch_top")
                    }
                    BubbleTipsHelper.showTips(
                        context,
                        x,
                        DisplayUtils.dp2px(context, Integer.parseInt(touchTop!!).toFloat()) + DisplayUtils.dp2px(context, 44.0f),
                        BubbleTipsHelper.createTipsView(
                            context,
                            JsonUtils.fromJson(webProtocolObj.valueOf("model"), ActivityEventObj::class.java)
                                .items
                        )
                    )
                    return null
                }

                "evaluateJS" -> {
                    // Only an exact jsInWeb of false runs jsfunc through WebUtils. Any other
                    // value, absent included, lets the helper evaluate the protocol, and nothing
                    // runs without a helper.
                    if ("false" == webProtocolObj.valueOf("jsInWeb")) {
                        val js = webProtocolObj.valueOf("jsfunc")
                        WebUtils.evaluateJs(false, js)
                    } else {
                        webActionHelper?.evaluateJs(webProtocolObj)
                    }
                    return null
                }

                "rewardHrice" -> {
                    // Needs a WebView and a link_id; the reward limits are then fetched before the
                    // amount selector is shown.
                    webView ?: return null
                    if (webProtocolObj.valueOf("link_id") != null) {
                        getRewardInfo(context, webView, webProtocolObj.valueOf("link_id")!!)
                    }
                    return null
                }

                "openACOPlayer" -> {
                    ResourceUtils.startActivity(context, ACOPlayerOverViewActivity.createIntent(context, webProtocolObj.valueOf("player_id"), null))
                    return null
                }

                "openHomeTab" -> {
                    // tab is a JSON array of strings, passed to MainActivity as an array in the
                    // same order.
                    val tabArray = JsonUtils.fromJsonList(webProtocolObj.valueOf("tab"), String::class.java)
                    ResourceUtils.startActivity(context, MainActivity.getIntent(context, tabArray.toTypedArray()))
                    return null
                }

                "sendRequestV2" -> {
                    // A type containing RAW goes through RawRequestUtils with
                    // SteamFriendRequestCallback, and only RAW_GET and RAW_POST send anything
                    // there. Any other non-empty type goes through WebUtils.sendRequest with
                    // ProtocolRequestCallback. jsCallbackFunc and jsInWeb default to empty
                    // strings, and an empty type sends nothing.
                    val type = webProtocolObj.valueOf("type")
                    if (!StringUtils.isEmpty(type)) {
                        val jsCallbackFunc = webProtocolObj.valueOf("jsCallbackFunc") ?: ""
                        val jsInWeb = webProtocolObj.valueOf("jsInWeb") ?: ""
                        if (type != null && type.contains("RAW")) {
                            // The page's headers are copied into a fresh map. needCookie must be
                            // exactly true to send cookies.
                            val headerMap: MutableMap<String, String> = HashMap(16)
                            if (webProtocolObj.headers != null) {
                                headerMap.putAll(webProtocolObj.headers)
                            }
                            val needCookie = webProtocolObj.valueOf("needCookie")
                            val successCallback = SteamFriendRequestCallback(webProtocolObj, jsInWeb, jsCallbackFunc)
                            if ("RAW_GET" == type) {
                                val paramsMap: MutableMap<String, String> = HashMap(16)
                                if (webProtocolObj.query != null) {
                                    paramsMap.putAll(webProtocolObj.query)
                                }
                                RawRequestUtils.rawGet(
                                    context,
                                    webProtocolObj.valueOf("url")!!,
                                    headerMap,
                                    paramsMap,
                                    "true" == needCookie,
                                    successCallback
                                )
                            } else if ("RAW_POST" == type) {
                                // paramsMap collects the form fields and queryMap the URL query
                                // for the post.
                                val paramsMap: HashMap<String, String> = HashMap(16)
                                val queryMap: MutableMap<String, String> = HashMap(16)
                                if (webProtocolObj.query != null) {
                                    queryMap.putAll(webProtocolObj.query)
                                }
                                var bodyStr = webProtocolObj.valueOf("body")
                                // A body that parses as a flat string map becomes form fields.
                                // With need_encrypt true it is encrypted into data, key and sid,
                                // and time_ is added to the query; otherwise its pairs are copied
                                // as they are. bodyStr is then cleared, so only the fields are
                                // sent. If parsing throws, the raw body string stays and is sent
                                // as bodyStr, and an empty body sends null.
                                if (!StringUtils.isEmpty(bodyStr)) {
                                    try {
                                        val bodyObj = Gson().fromJson<Map<String, String>>(
                                            bodyStr,
                                            object : TypeToken<Map<String, String>>() {}.type
                                        )
                                        if (bodyObj != null) {
                                            if (StringUtils.isTrue(webProtocolObj.valueOf("need_encrypt"))) {
                                                val paramsObj = PostEncryptUtils.encryptParams(JsonUtils.toJson(bodyObj), true)
                                                paramsMap["data"] = paramsObj.data
                                                paramsMap["key"] = paramsObj.key
                                                paramsMap["sid"] = paramsObj.sid
                                                queryMap["time_"] = paramsObj.time
                                            } else {
                                                paramsMap.putAll(bodyObj)
                                            }
                                        }
                                        bodyStr = null
                                    } catch (_: Exception) {
                                    }
                                } else {
                                    bodyStr = null
                                }
                                RawRequestUtils.rawPost(
                                    context, webProtocolObj.valueOf("url")!!, headerMap,
                                    paramsMap, bodyStr, queryMap, "true" == needCookie, successCallback
                                )
                            }
                        } else {
                            WebUtils.sendRequest(
                                type, webProtocolObj.valueOf("url"), webProtocolObj.query,
                                webProtocolObj.valueOf("body"), webProtocolObj.valueOf("need_encrypt"),
                                ProtocolRequestCallback(jsCallbackFunc, webProtocolObj, jsInWeb, webActionHelper, context, webView)
                            )
                        }
                    }
                    return null
                }

                "openAddGiftBot" -> {
                    // Asks for the gift friends progress in its prepare stage; GiftBotCallback
                    // continues from the response in this context.
                    ApiClient.getApi().getGiftFriendsProgress("prepare").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(GiftBotCallback(context))
                    return null
                }

                "openStoreCoupons" -> {
                    // Opens the coupon list from the from_other source with the all filter and
                    // every other argument null.
                    ResourceUtils.startActivity(context, MallCouponListActivity.createIntent(context, "from_other", "all", null, null, null))
                    return null
                }

                "openMallProduct" -> {
                    ResourceUtils.startActivity(
                        context, MallProductDetailActivity.createIntent(
                            context, webProtocolObj.valueOf("sku_id"), webProtocolObj.valueOf("h_src")
                        )
                    )
                    return null
                }

                "openGameCollection" -> {
                    val coll = GameListHeaderObj()
                    // Only the compilation id is set on the header object passed to the detail
                    // page.
                    coll.compilation_id = webProtocolObj.valueOf("id")
                    ResourceUtils.startActivity(context, GameCompilationDetailActivity.newIntent(context, coll))
                    return null
                }

                "openUserAccount" -> {
                    val type = webProtocolObj.valueOf("type")
                    // type game opens the game accounts page and type ixrilin opens account
                    // management; any other type opens nothing.
                    if ("game" == type) {
                        ResourceUtils.startActivity(context, GameAccountActivity.getIntent(context))
                    } else if ("ixrilin" == type) {
                        ResourceUtils.startActivity(context, AccountManagerActivity.getIntent(context))
                    }
                    return null
                }

                "refreshPlatformFreeGameStatus" -> {
                    ResourceUtils.refreshFreeGameStatus(
                        context, webProtocolObj.valueOf("platform"),
                        webProtocolObj.valueOf("all_checked"), webProtocolObj.valueOf("hidden")
                    )
                    return null
                }

                "setStorage" -> {
                    // The counterpart of getStorage and getStorageV2: stores value under key
                    // through PrefsUtils.
                    PrefsUtils.setStorage(webProtocolObj.valueOf("key"), webProtocolObj.valueOf("value"))
                    return null
                }

                "reportPackageUsage" -> {
                    val packageName = webProtocolObj.valueOf("package_name")
                    val startTime = webProtocolObj.valueOf("start_time")
                    val taskId = webProtocolObj.valueOf("task_id")

                    if (context is BaseActivity) {
                        // start_time arrives in seconds and is passed in milliseconds, so 1700
                        // becomes 1700000. Usage is reported only from a BaseActivity.
                        PackageUsageHelper.reportUsage(context, webView, NumberUtils.parseLong(startTime) * 1000, packageName, taskId)
                    }
                    return null
                }

                "canSetUserAgent" -> {
                    // Needs a WebView. Emits get_user_agent with a JSON object of os_type, the
                    // trimmed OS release and the app version name, as in
                    // IxrilinGame.emit("get_user_agent", {"os_type":"Android",...});
                    webView ?: return null
                    val osParams = JsonObject()
                    osParams.addProperty("os_type", "Android")
                    osParams.addProperty("os_version", Build.VERSION.RELEASE.trim())
                    osParams.addProperty("version", ResourceUtils.getVersionName())
                    val ua = osParams.toString()
                    webView.loadUrl("javascript:" + getGameUaJsString(ua))
                    return null
                }

                "openHCoinStore" -> {
                    ResourceUtils.startActivity(context, GameStoreActivity.createIntent(context))
                    return null
                }

                "openWikiEntry" -> {
                    // The wiki entry opens as a WIKI post page, with every other post parameter
                    // null and the numeric one 0.
                    val entry = webProtocolObj.objectOf("entry", WikiEntryObj::class.java)
                    ResourceUtils.startActivity(
                        context, PostPageFactory.getIntent(
                            PostPageParam(context, null, null, null, null, null, null, null, 0L, entry),
                            PostPageFactory.PostType.WIKI
                        )
                    )
                    return null
                }

                "payHrice" -> {
                    // The app name is the game_name extra of the hosting activity, or empty. rice
                    // is checked against the balance, and PayHriceCallback receives the protocol,
                    // context, WebView, app name and this handler.
                    val stringExtra = if (context is Activity) context.intent.getStringExtra("game_name") else null
                    val appName = stringExtra ?: ""
                    WebUtils.checkBalance(
                        webProtocolObj.valueOf("rice"),
                        PayHriceCallback(webProtocolObj, context, webView, appName, this)
                    )
                    return null
                }

                "openNativeViewV2" -> {
                    val intent = Intent()
                    // component must name an activity class, resolved in the context's package.
                    // Each params value is a NativeParamsObj naming a class and a JSON value,
                    // which is parsed into that class and attached only when it is Serializable. A
                    // failing entry ends the loop because the catch sits outside it, and extras
                    // already added are kept.
                    val component = webProtocolObj.valueOf("component") ?: return null
                    val paramsV2 = webProtocolObj.objectOf("params", JsonObject::class.java)
                    intent.setClassName(context, component)
                    if (paramsV2 != null) {
                        try {
                            for ((key, value1) in paramsV2.entrySet()) {
                                val paramsObj = Gson().fromJson(value1, NativeParamsObj::class.java)
                                val clazz = Class.forName(paramsObj.clazz)
                                val valueObj = Gson().fromJson(paramsObj.value, clazz)
                                if (valueObj is Serializable) {
                                    intent.putExtra(key, valueObj)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        // An ActivityNotFoundException is reported through MobclickAgent and goes
                        // no further.
                        ResourceUtils.startActivity(context, intent)
                    } catch (e: ActivityNotFoundException) {
                        MobclickAgent.reportError(IxriLinApplication.getInstance(), e)
                    }
                    return null
                }

                "webViewLoadingFinish" -> {
                    webActionHelper?.onWebViewLoadingFinish(webProtocolObj)
                    return null
                }

                "showWaiting" -> {
                    // show "1" opens the shared waiting dialog unless one is already showing. Any
                    // other value dismisses and clears it. The single ResourceUtils.waitingDialog
                    // slot is shared by every caller.
                    if ("1" == webProtocolObj.valueOf("show")) {
                        val waitingDialog = ResourceUtils.waitingDialog
                        if (waitingDialog != null && waitingDialog.isShowing) {
                            return null
                        }
                        ResourceUtils.waitingDialog = DialogUtils.showProgressDialog(context, "", "", false)
                        return null
                    }
                    val waitingDialog = ResourceUtils.waitingDialog
                    if (waitingDialog != null && waitingDialog.isShowing) {
                        ResourceUtils.waitingDialog.dismiss()
                        ResourceUtils.waitingDialog = null
                    }
                    return null
                }

                "openLogin" -> {
                    ResourceUtils.startActivity(context, RegisterOrLoginActivityV2.getIntent(context))
                    return null
                }

                "openHbalanceRecharge" -> {
                    val amount = webProtocolObj.valueOf("amount")
                    val exchange = webProtocolObj.valueOf("exchange")
                    // amount is divided by 1000 and rounded up, so 2500 gives 3 and 3000 gives 3.
                    // With a true exchange the page starts for a result with code 1001; otherwise
                    // it just starts.
                    val intent: Intent = if (!StringUtils.isEmpty(amount)) {
                        MyHcashActivity.getIntentWithAmount(
                            context,
                            Math.ceil((NumberUtils.parseLong(amount) / 1000.0f).toDouble()).toInt().toString()
                        )
                    } else {
                        MyHcashActivity.getIntent(context)
                    }
                    if (StringUtils.isTrue(exchange)) {
                        ResourceUtils.startActivityForResult(context, intent, 1001)
                        return null
                    }
                    ResourceUtils.startActivity(context, intent)
                    return null
                }

                "openTopic" -> {
                    val topicObj = BBSTopicObj()
                    // A game is attached only when app_id is non-empty, and topic_name is
                    // URL-decoded. h_src is read from the new topic object, which sets none here.
                    if (!StringUtils.isEmpty(webProtocolObj.valueOf("app_id"))) {
                        val gameObj = GameObj()
                        gameObj.app_id = webProtocolObj.valueOf("app_id")
                        gameObj.game_type = webProtocolObj.valueOf("game_type")
                        topicObj.game = gameObj
                    }
                    topicObj.topic_id = webProtocolObj.valueOf("topic_id")
                    topicObj.name = WebUtils.decodeUrlString(
                        webProtocolObj.valueOf("topic_name"),
                        "utf-8"
                    )
                    BBSLinkHelper.openTopic(
                        context, topicObj.h_src, topicObj, webProtocolObj.valueOf("page"),
                        webProtocolObj.valueOf("page_index")
                    )
                    return null
                }

                "startDownload" -> {
                    // Opens the game detail for appid with the current user's id and Steam id.
                    ResourceUtils.startActivity(
                        context,
                        GameIntentFactory.getGameDetailIntent(
                            context, null, webProtocolObj.valueOf("appid"),
                            null, null, UserUtils.getSteamId(), UserUtils.getUserId(), null
                        )
                    )
                    return null
                }

                "subscribeGame" -> {
                    // Asks for a phone number, prefilled with the last reserve number. Commit goes
                    // to SubscribeClickListener, which gets this handler, the WebView and the app
                    // id. Skip subscribes through followGame with no phone number and closes the
                    // dialog.
                    val phoneEdit = EditText(context)
                    val appId = webProtocolObj.valueOf("app_id")
                    val padding = DisplayUtils.dp2px(context, 10.0f)
                    val params = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, padding, 0, padding * 2)
                    phoneEdit.layoutParams = params
                    phoneEdit.setPadding(padding, padding, padding, padding)
                    phoneEdit.gravity = Gravity.CENTER
                    phoneEdit.setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_dialog_edit))
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is used
                    // unscaled.
                    phoneEdit.setTextSize(0, context.resources.getDimensionPixelSize(R.dimen.text_size_16).toFloat())
                    phoneEdit.setTextColor(context.resources.getColor(R.color.text_primary_color))
                    phoneEdit.inputType = InputType.TYPE_CLASS_PHONE
                    val phoneNum = GameCardBinder.getReservePhoneNum()
                    if (!StringUtils.isEmpty(phoneNum)) {
                        phoneEdit.setText(phoneNum)
                    }
                    val builder = CustomDialog.DialogBuilder(context)
                    builder.setTitle(ResourceUtils.getString(R.string.confirm_your_cell_phone_number))
                        .setMessage(ResourceUtils.getString(R.string.game_reserve_desc)).setCustomView(phoneEdit)
                        .setPositiveButton(ResourceUtils.getString(R.string.commit), SubscribeClickListener(phoneEdit, this, webView, appId))
                        .setNegativeButton(ResourceUtils.getString(R.string.skip), DialogInterface.OnClickListener { dialog, _ ->
                            followGame(webView, "subscribing", null, appId)
                            dialog.dismiss()
                        })
                    builder.show()
                    // Focus is requested after the dialog is shown, so the number field is ready
                    // for input.
                    phoneEdit.requestFocus()
                    return null
                }

                "openInventorySupply" -> {
                    // Same unchecked AppCompatActivity cast as openCreateSupplyPage;
                    // InventorySupplyCallback acts once the trade account check reports.
                    checkTradeAccountState(context as AppCompatActivity, InventorySupplyCallback(context, webProtocolObj))
                    return null
                }

                "openExpressDetail" -> {
                    // Needs a FragmentActivity; the logistics dialog is shown for order_id under
                    // the tag logistics.
                    if (context !is FragmentActivity) {
                        return null
                    }
                    val orderId = webProtocolObj.valueOf("order_id")
                    LogisticsDialogFragment.newInstance(orderId).show(context.supportFragmentManager, "logistics")
                    return null
                }

                "openInjectJSWindow" -> {
                    ResourceUtils.startActivity(context, InjectJsActivity.getIntent(context, webProtocolObj.valueOf("key")))
                    return null
                }

                "getStorageV2" -> {
                    // Answers twice: it calls jsCallbackFunc with the id, only when non-empty, and
                    // the value, and it also returns the value. For example, key k holding v with
                    // id 3 and callback cb runs cb({"id":"3","value":"v"}).
                    val result2 = PrefsUtils.getStorage(webProtocolObj.valueOf("key"))
                    val jsCallbackFunc = webProtocolObj.valueOf("jsCallbackFunc")
                    val id = webProtocolObj.valueOf("id")
                    val data = JsonObject()
                    if (!StringUtils.isEmpty(id)) {
                        data.addProperty("id", id)
                    }
                    data.addProperty("value", result2)
                    val finalStr = "$jsCallbackFunc($data)"
                    WebUtils.evaluateJs("false" != webProtocolObj.valueOf("jsInWeb"), finalStr)
                    return result2
                }

                "stopLoad" -> {
                    webActionHelper?.stopLoading()
                    return null
                }

                "showRealNameAuth" -> {
                    // Shows the cancelable real-name dialog tied to this WebView, with no
                    // callback, and only from a BaseActivity.
                    if (context !is BaseActivity) {
                        return null
                    }
                    showrealNameAuthDialog(context, webView, null, true)
                    return null
                }

                "openUserSettingPrivacy" -> {
                    if (!UserUtils.checkLogin(context)) {
                        return null
                    }
                    ResourceUtils.startActivity(context, PrivacySettingsActivity.getIntent(context))
                    return null
                }

                "chargeArticle" -> {
                    // Needs a BaseActivity and a logged-in user. The charge fragment gets the
                    // WebView before it is shown under the tag charge.
                    if (context !is BaseActivity || !UserUtils.checkLogin(context)) {
                        return null
                    }
                    val activity: FragmentActivity = context
                    val chargeFragment = ChargeArticleFragment.newInstance(webProtocolObj.valueOf("link_id"))
                    chargeFragment.setWebView(webView)
                    chargeFragment.showDialog(activity.supportFragmentManager, "charge")
                    return null
                }

                "onGetShareImg" -> {
                    webActionHelper?.onGetShareImg(webProtocolObj)
                    return null
                }

                "openPubgPlayerOverView" -> {
                    ResourceUtils.startActivity(context, PUBGPlayerOverViewActivity.newIntent(context, webProtocolObj.valueOf("nickname")))
                    return null
                }

                "openUpdateIxrilin" -> {
                    // Shows only an upgrade-needed toast; nothing else happens.
                    ToastUtils.show("版本过低请先升级！")
                    return null
                }

                "openWXMiniProgram" -> {
                    // Launches a mini program through WXAPIFactory. The app id comes from the
                    // xiaoheihe.weixin_appid meta-data, userName comes from the page, and path is
                    // set only when it is non-empty.
                    val api = WXAPIFactory.createWXAPI(context, ResourceUtils.getMetaDataValue(context, "xiaoheihe.weixin_appid"))
                    val req = WXLaunchMiniProgram.Req()
                    val path = webProtocolObj.valueOf("path")
                    req.userName = webProtocolObj.valueOf("userName")
                    if (!StringUtils.isEmpty(path)) {
                        req.path = path
                    }
                    api.sendReq(req)
                    return null
                }

                "openNativeView" -> {
                    // Like openNativeViewV2, but every param is attached as a string through
                    // getAsString. A value that is not a JSON primitive throws, which ends the
                    // loop and keeps the earlier extras.
                    val intent = Intent()
                    val component = webProtocolObj.valueOf("component") ?: return null
                    val params = webProtocolObj.objectOf("params", JsonObject::class.java)
                    intent.setClassName(context, component)
                    if (params != null) {
                        try {
                            for ((key, value1) in params.entrySet()) {
                                intent.putExtra(key, value1.getAsString())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        ResourceUtils.startActivity(context, intent)
                    } catch (e: ActivityNotFoundException) {
                        MobclickAgent.reportError(IxriLinApplication.getInstance(), e)
                    }
                    return null
                }

                "unsubscribeGame" -> {
                    // Asks for confirmation before unsubscribing; only confirm calls followGame
                    // with no phone number, and both buttons close the dialog.
                    val appId = webProtocolObj.valueOf("app_id")
                    DialogUtils.showConfirmDialog(
                        context, ResourceUtils.getString(R.string.cancel_reserve_confirm), "",
                        ResourceUtils.getString(R.string.confirm), ResourceUtils.getString(R.string.cancel),
                        object : DialogClickListener {
                            override fun onConfirm(dialog: Dialog) {
                                followGame(webView, "unsubscribing", null, appId)
                                dialog.dismiss()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                            }
                        }
                    )
                    return null
                }

                else -> {
                    // Unknown protocol types are ignored and answer null.
                    return null
                }
            }
        }
        // Reached only when protocol_type is null.
        return null
    }

    /**
     * Fetches the reward limits and preset items. A null result shows nothing, and errors go to
     * the ResultObserver base handling.
     */
    private fun getRewardInfo(context: Context, webView: WebView, linkID: String) {
        ApiClient.getApi().getRewardInfo().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeWith(object : ResultObserver<Result<RewardInfoObj>>() {
            override fun onNext(rewardInfoObjResult: Result<RewardInfoObj>) {
                super.onNext(rewardInfoObjResult)
                val obj = rewardInfoObjResult.result
                if (obj != null) {
                    showRewardHriceSelectorDialog(context, webView, linkID, obj)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * Found by name, the layout must contain v_hrice_N, iv_hrice_checked_N and tv_hrice_N for
     * every index N of pay_items. Three holders share the choice between the click, focus and text
     * listeners.
     */
    private fun showRewardHriceSelectorDialog(
        context: Context,
        webView: WebView,
        linkID: String,
        rewardInfoObj: RewardInfoObj
    ) {
        val dialogContent =
            LayoutInflater.from(context).inflate(R.layout.dialog_hrice_selector, null, false)
        // selected is the chosen preset amount, 0 before any pick or while typing a custom amount.
        val selected = AtomicInteger(0)
        // customStatus is true when the typed custom amount, not a preset, decides the total.
        val customStatus = AtomicBoolean(false)
        val dataList: MutableList<Int> = ArrayList()
        for (i in rewardInfoObj.pay_items) {
            dataList.add(i.mi_coin)
        }
        // lastPos is the index of the highlighted preset, or -1 when none is highlighted.
        val lastPos = AtomicInteger(-1)
        val etCustom = dialogContent.findViewById<EditText>(R.id.et_hrice)
        val vmainList: MutableList<View> = ArrayList()
        val ivList: MutableList<View> = ArrayList()
        for (i in 0..<dataList.size) {
            val vmain =
                dialogContent.findViewById<View>(context.resources.getIdentifier("v_hrice_$i", "id", context.packageName))
            vmainList.add(vmain)
            val iv = dialogContent.findViewById<View>(
                context.resources.getIdentifier(
                    "iv_hrice_checked_$i",
                    "id",
                    context.packageName
                )
            )
            ivList.add(iv)
        }
        for (i in vmainList.indices) {
            vmainList[i].visibility = View.VISIBLE
            val tvItem =
                vmainList[i].findViewById<View>(context.resources.getIdentifier("tv_hrice_$i", "id", context.packageName)) as TextView
            // Labels show mi_coin divided by 100 with integer division, so 150 shows 1. The amount
            // selected and sent is still the raw mi_coin.
            tvItem.text = (rewardInfoObj.pay_items[i].mi_coin / 100).toString()
            val finalI = i
            // Picking a preset leaves custom mode, removes the previous highlight, highlights this
            // item and records its amount and index.
            vmainList[i].setOnClickListener {
                etCustom.clearFocus()
                customStatus.set(false)
                if (lastPos.get() != -1) {
                    ivList[lastPos.get()].visibility = View.GONE
                    vmainList[lastPos.get()].isSelected = false
                }
                ivList[finalI].visibility = View.VISIBLE
                vmainList[finalI].isSelected = true
                selected.set(dataList[finalI])
                lastPos.set(finalI)
            }
        }
        etCustom.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
                if (text.isEmpty()) {
                    return
                }
                // A typed amount above max_pay_coin shows a warning and clears the field. The
                // minimum is checked only on confirm.
                val amount = NumberUtils.parseInt(text.toString())
                if (amount > rewardInfoObj.max_pay_coin) {
                    ToastUtils.show(
                        ResourceUtils.getString(R.string.input_hrice_amount_not_vaild)
                    )
                    etCustom.setText("")
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Focusing the custom field removes any preset highlight, zeroes the preset selection and
        // switches to custom mode.
        etCustom.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (lastPos.get() != -1) {
                    ivList[lastPos.get()].visibility = View.GONE
                    vmainList[lastPos.get()].isSelected = false
                }
                selected.set(0)
                customStatus.set(true)
            }
        }
        CustomDialog.DialogBuilder(context).setTitle("打赏金额").setCustomView(dialogContent)
            .setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { dialog, _ ->
                val total = if (customStatus.get()) {
                    NumberUtils.parseInt(etCustom.text.toString())
                } else {
                    selected.get()
                }
                if (total > rewardInfoObj.max_pay_coin || total < rewardInfoObj.min_pay_coin) {
                    ToastUtils.show(
                        ResourceUtils.getString(R.string.input_hrice_amount_not_vaild)
                    )
                } else {
                    val obj = JsonObject()
                    obj.addProperty("link_id", linkID)
                    obj.addProperty("hb_coin", total)
                    // For example, link_id 42 and a total of 500 run IxrilinGame.emit("pay_hrice",
                    // "success", {"link_id":"42","hb_coin":500});
                    webView.loadUrl("javascript:" + getPayHriceJsString(true, obj.toString()))
                    dialog.dismiss()
                }
            }).setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog1, _ ->
                dialog1.cancel()
            })
            .create().show()
    }

    /**
     * mode 0 hides the date picker, 1 hides the time picker, and any other mode shows both. Times
     * come in and go out in seconds.
     */
    private fun showDateAndTimePickerDialog(
        webView: WebView,
        context: Context,
        mode: Int,
        max: Long,
        min: Long,
        select: String?
    ) {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_picker, null, false)
        val dp = root.findViewById<DatePicker>(R.id.dp_date)
        val tp = root.findViewById<TimePicker>(R.id.tp_time)
        // 传入的时间以秒为单位
        dp.maxDate = max * 1000
        dp.minDate = min * 1000
        // select sets only the date; the time picker keeps its own starting time.
        if (select != null) {
            val time = Date(select.toLong() * 1000)
            val cal = Calendar.getInstance()
            cal.time = time
            dp.updateDate(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE])
        }
        when (mode) {
            0 -> {
                dp.visibility = View.GONE
            }

            1 -> {
                tp.visibility = View.GONE
            }
        }
        CustomDialog.DialogBuilder(context)
            .setCustomView(root)
            .setPositiveButton(
                "确定", DialogInterface.OnClickListener { dialog, _ ->
                    val cal = Calendar.getInstance()
                    // Date-only mode sends midnight. Seconds are set to 0 and the leftover
                    // milliseconds are dropped by the division, so the page gets whole seconds. In
                    // mode 0 the hidden date picker still supplies the date, from select or today.
                    val hour = if (mode == 1) 0 else tp.currentHour
                    val minute = if (mode == 1) 0 else tp.currentMinute
                    cal.set(dp.year, dp.month, dp.dayOfMonth, hour, minute, 0)
                    sendTimeInfo((cal.timeInMillis / 1000).toString(), webView)
                    dialog.dismiss()
                }
            )
            .create().show()
    }

    /**
     * Sends the id number and name for verification; RealNameCallback gets the WebView, this
     * handler, the optional callback and the dialog.
     */
    private fun realNameAuth(
        webView: WebView?,
        dialog: Dialog?,
        idcard: String,
        name: String,
        callback: WebUtils.Action?
    ) {
        ApiClient.getApi().realNameAuth(idcard, name, null, null)
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeWith(RealNameCallback(webView, this, callback, dialog))
    }

    /**
     * For example, time 123 loads javascript:clientDateCallback(123) in the WebView.
     */
    private fun sendTimeInfo(time: String, webView: WebView) {
        val urlLoadStr2 = String.format("javascript:clientDateCallback(%s)", time)
        webView.loadUrl(urlLoadStr2)
    }

    /**
     * For example, success with {"a":1} gives IxrilinGame.emit("pay_hrice", "success", {"a":1});
     * and failure gives the state cancel.
     */
    internal fun getPayHriceJsString(success: Boolean, extra: String?): String {
        val state = if (success) "success" else "cancel"
        return String.format(
            "IxrilinGame.emit(\"pay_hrice\", \"%s\", %s);",
            state, extra ?: ""
        )
    }

    /**
     * State names match case-insensitively across four states. Any other or null state builds no
     * request. FollowResponseObserver gets the state and the WebView.
     */
    internal fun followGame(
        webView: WebView?,
        followState: String?,
        phoneNum: String?,
        mGameId: String?
    ) {
        var observable: Observable<Result<*>>? = null
        if ("unfollowing".equals(followState, ignoreCase = true)) {
            observable = ApiClient.getApi().unfollowGame(mGameId)
        } else if ("following".equals(followState, ignoreCase = true)) {
            observable = ApiClient.getApi().followGame(mGameId)
        } else if ("unsubscribing".equals(followState, ignoreCase = true)) {
            observable = ApiClient.getApi().unsubscribeGame(mGameId)
        } else if ("subscribing".equals(followState, ignoreCase = true)) {
            observable = ApiClient.getApi().subscribeGame(mGameId, phoneNum)
        }
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(FollowResponseObserver(followState, webView))
    }

    /**
     * Builds its own CloseOnCancelDialog around the portrait form. The confirm button's enabled
     * state follows the agreement checkbox, and tapping the checkbox row toggles it.
     */
    private fun showrealNameAuthDialogPortrait(
        mContext: Context,
        webView: WebView?,
        callback: WebUtils.Action?,
        cancelable: Boolean
    ) {
        val root =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_real_name_auth, null, false)
        root.elevation = DisplayUtils.dp2px(mContext, 2.0f).toFloat()
        val dialog = CloseOnCancelDialog(cancelable, mContext, root)
        val vBg = root.findViewById<View>(R.id.vg_bg) as View
        val ivAva = root.findViewById<View>(R.id.iv_avatar) as ImageView
        val etName = root.findViewById<View>(R.id.et_name) as EditText
        val etCard = root.findViewById<View>(R.id.et_id_card) as EditText
        val vgCheck = root.findViewById<View>(R.id.vg_checkbox) as ViewGroup
        val cbCheck = root.findViewById<View>(R.id.cb_agreement) as CheckBox
        val tvConfirm = root.findViewById<View>(R.id.tv_confirm) as TextView
        val tvAgreement = root.findViewById<View>(R.id.tv_agreement) as TextView

        vgCheck.setOnClickListener { cbCheck.isChecked = !cbCheck.isChecked }
        cbCheck.setOnCheckedChangeListener { _, isChecked ->
            tvConfirm.isEnabled = isChecked
        }

        // The spans cover the two bracketed titles: characters 7 to 12 are the user agreement and
        // 14 to 19 the privacy policy, since setSpan's end index is exclusive.
        val text = SpannableString("我已阅读并同意《用户协议》、《隐私政策》")
        val userAgreementUrl = UserAgreementSpan(
            mContext,
            ResourcesCompat.getColor(mContext.resources, R.color.light_interactive_color, null)
        )
        text.setSpan(userAgreementUrl, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyPolicyUrl = PrivacyPolicyClickListener(
            mContext,
            ResourcesCompat.getColor(mContext.resources, R.color.light_interactive_color, null)
        )
        text.setSpan(privacyPolicyUrl, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvAgreement.text = text
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        ImageLoader.loadAvatar(
            UserUtils.getUser().account_detail.avartar, ivAva,
            R.drawable.common_default_avatar_40x40
        )

        // The name must be 2 to 20 characters and the id number 15 or 18 characters. Each failure
        // shows a toast and focuses its field; only a passing pair calls realNameAuth with the
        // dialog.
        tvConfirm.setOnClickListener {
            val username = etName.text.toString()
            val idCard = etCard.text.toString()
            if (StringUtils.isEmpty(username)) {
                ToastUtils.show("姓名不能为空")
                etName.requestFocus()
            } else if (username.length < 2 || username.length > 20) {
                ToastUtils.show("输入的姓名长度不正确")
                etName.requestFocus()
            } else if (StringUtils.isEmpty(idCard)) {
                ToastUtils.show("身份证号不能为空")
                etCard.requestFocus()
            } else if (idCard.length != 15 && idCard.length != 18) {
                ToastUtils.show("输入的身份证号长度不正确")
                etCard.requestFocus()
            } else {
                realNameAuth(webView, dialog, idCard, username, callback)
            }
        }
        dialog.setContentView(root)
        dialog.setCancelable(cancelable) //用户可以点击后退键关闭Dialog
        // With cancelable, a background tap cancels the dialog and reports fail to the page.
        // Otherwise the tap reports fail, dismisses the dialog and finishes the activity when the
        // context is one.
        if (cancelable) {
            vBg.setOnClickListener {
                dialog.cancel()
                webView?.loadUrl("javascript:" + getGameAuthJsString("fail"))
            }
        } else {
            vBg.setOnClickListener {
                webView?.loadUrl("javascript:" + getGameAuthJsString("fail"))
                dialog.dismiss()
                if (mContext is Activity) {
                    mContext.finish()
                }
            }
        }
        dialog.show()
    }

    /**
     * Same form and validation as the portrait dialog, built with CustomDialog. Cancelling goes
     * through DialogCloseListener. A tap on the outer container reports fail, dismisses the dialog
     * and, when not cancelable, finishes the activity.
     */
    private fun showrealNameAuthDialogLandscape(
        mContext: Context,
        webView: WebView?,
        callback: WebUtils.Action?,
        cancelable: Boolean
    ) {
        val root =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_real_name_auth_landscape, null, false)
        val dialog = CustomDialog.DialogBuilder(mContext)
            .setCustomView(root)
            .setOnCancelListener(
                DialogCloseListener(cancelable, mContext, webView, this@IxrilinWebProtocolHandler)
            )
            .create()

        val etName = root.findViewById<View>(R.id.et_name) as EditText
        val etCard = root.findViewById<View>(R.id.et_id_card) as EditText
        val vgCheck = root.findViewById<View>(R.id.vg_checkbox) as ViewGroup
        val cbCheck = root.findViewById<View>(R.id.cb_agreement) as CheckBox
        val tvConfirm = root.findViewById<View>(R.id.tv_confirm) as TextView
        val tvAgreement = root.findViewById<View>(R.id.tv_agreement) as TextView
        val rlContainer = root.findViewById<RelativeLayout>(R.id.rl_container)

        vgCheck.setOnClickListener { cbCheck.isChecked = !cbCheck.isChecked }
        cbCheck.setOnCheckedChangeListener { _, isChecked ->
            tvConfirm.isEnabled = isChecked
        }

        val text = SpannableString("我已阅读并同意《用户协议》、《隐私政策》")
        val userAgreementUrl = UserAgreementSpan(
            mContext,
            ResourcesCompat.getColor(mContext.resources, R.color.light_interactive_color, null)
        )
        text.setSpan(userAgreementUrl, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyPolicyUrl = PrivacyPolicyClickListener(
            mContext,
            mContext.resources.getColor(R.color.light_interactive_color)
        )
        text.setSpan(privacyPolicyUrl, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvAgreement.text = text
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        tvConfirm.setOnClickListener {
            val username = etName.text.toString()
            val idCard = etCard.text.toString()
            if (StringUtils.isEmpty(username)) {
                ToastUtils.show("姓名不能为空")
                etName.requestFocus()
            } else if (username.length < 2 || username.length > 20) {
                ToastUtils.show("输入的姓名长度不正确")
                etName.requestFocus()
            } else if (StringUtils.isEmpty(idCard)) {
                ToastUtils.show("身份证号不能为空")
                etCard.requestFocus()
            } else if (idCard.length != 15 && idCard.length != 18) {
                ToastUtils.show("输入的身份证号长度不正确")
                etCard.requestFocus()
            } else {
                realNameAuth(webView, dialog, idCard, username, callback)
            }
        }
        rlContainer.setOnClickListener {
            webView?.loadUrl("javascript:" + getGameAuthJsString("fail"))
            dialog?.dismiss()
            if (!cancelable && mContext is Activity) {
                mContext.finish()
            }
        }
        dialog!!.show()
    }

    private fun showrealNameAuthDialog(
        mContext: Context,
        webView: WebView?,
        callback: WebUtils.Action?,
        cancelable: Boolean
    ) {
        // Any orientation other than portrait, undefined included, uses the landscape layout.
        if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showrealNameAuthDialogPortrait(mContext, webView, callback, cancelable)
        } else {
            showrealNameAuthDialogLandscape(mContext, webView, callback, cancelable)
        }
    }

    /**
     * For example, params {"x":1} give IxrilinGame.emit("get_user_agent", {"x":1}); with the
     * object inserted unquoted.
     */
    private fun getGameUaJsString(params: String): String {
        return String.format("IxrilinGame.emit(\"get_user_agent\", %s);", params)
    }

    /**
     * For example, fail gives IxrilinGame.emit("real_name_authentication", "fail"); with the state
     * quoted as a string.
     */
    internal fun getGameAuthJsString(params: String): String? {
        return String.format("IxrilinGame.emit(\"real_name_authentication\", \"%s\");", params)
    }

    /**
     * Shows an indeterminate progress dialog, then confirms payment for appkey with rmb parsed to
     * an Int. PaymentCallback receives the original JSON, the WebView, this handler and the
     * progress dialog.
     */
    internal fun paymentConfirm(
        mContext: Context, balanceCheckResultObj: BalanceCheckResultObj, appkey: String,
        jsonObj: JsonObject, webView: WebView
    ) {
        val pd = DialogUtils.showProgressDialog(
            mContext, mContext.resources
                .getString(R.string.paymentconfirmation_loadingdialog_title),
            mContext.resources
                .getString(R.string.paymentconfirmation_loadingdialog_message), false
        )
        pd!!.isIndeterminate = true
        pd.show()

        ApiClient.getApi().confirmPayment(
            appkey,
            NumberUtils.parseInt(
                balanceCheckResultObj.rmb
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                PaymentCallback(
                    jsonObj, webView, this, pd
                )
            )
    }
}
