/*
 * Starts the add-to-wishlist flow for a game. Store "epic" opens an injected web page keyed by the
 * app id. Any other store logs a click, fetches script and proxy settings from the API, and opens
 * AddToWishListActivity with request code 3. The fetched settings choose one of three launch
 * paths: the acc proxy through ensureAccProxy, or pinging the steam proxy hosts, or a direct
 * launch. The observer holds the activity only through a weak reference, so results are dropped
 * once the activity is collected or finishing.
 */
package com.elneren.xiaoheihe.module.game

import android.annotation.SuppressLint
import android.app.Activity
import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.AnalyticsTracker
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.SteamWalletJsObj
import com.elneren.xiaoheihe.module.trade.ensureAccProxy
import com.elneren.xiaoheihe.module.webview.HostPingHelper
import com.elneren.xiaoheihe.module.webview.InjectJsActivity
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 添加愿望单
 * epic 跳转注入页面
 * 其他情况，请求代理配置后打开添加愿望单页面
 */
fun addWishList(activity: Activity, store: String?, appId: String?, checkProxy: Boolean) {
    // Without an app id, nothing is opened or requested.
    if (appId == null) {
        return
    }
    // A finishing activity should not start another screen, so the flow stops here.
    if (activity.isFinishing) {
        return
    }
    // The literal comes first, so a null store goes to the request branch. For example, "epic"
    // with app id "123" opens the key "epic_add_wishlist_123".
    if ("epic" == store) {
        activity.startActivity(InjectJsActivity.createIntent(activity, "epic_add_wishlist" + "_" + appId, null))
    } else {
        requestAddWishList(activity, appId, checkProxy)
    }
    return
}

@SuppressLint("CheckResult")
private fun requestAddWishList(activity: Activity, appId: String?, checkProxy: Boolean) {
    val paramJson = JsonObject().apply {
        addProperty("app_id", appId)
    }
    // Logs the click with the app id before the network request is sent.
    AnalyticsTracker.trackEvent("4", "/steam/addwishlist/click", null, null, paramJson, null, true)
    // The observer captures only this weak reference, so the pending request does not keep the
    // activity alive.
    val activityWeakReference = WeakReference(activity)
    // The request runs on the IO scheduler, and callbacks arrive on the main thread, where
    // activity calls are made.
    ApiClient.getApi().getSteamWalletJs("addwishlist_steam")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : ResultObserver<Result<SteamWalletJsObj>>() {
            // Default error handling runs only while the activity still exists and is not
            // finishing.
            override fun onError(e: Throwable) {
                activityWeakReference.get()?.let {
                    if (it.isFinishing) return
                    super.onError(e)
                }
            }

            override fun onNext(result: Result<SteamWalletJsObj>) {
                activityWeakReference.get()?.let { currentActivity ->
                    if (currentActivity.isFinishing) return
                    // If the payload is null, nothing is opened.
                    result.result?.let {
                        // The acc proxy takes priority over the steam proxy whenever both are
                        // present.
                        if (it.acc_proxy != null) {
                            // The launch waits for the ensureAccProxy callback.
                            currentActivity.ensureAccProxy(false, it.acc_proxy?.appid) {
                                currentActivity.startActivityForResult(AddToWishListActivity.createIntent(currentActivity, appId, result.result!!, checkProxy), 3)
                            }
                        } else {
                            // A null or empty host list skips pinging and falls through to the
                            // direct launch.
                            if (it.steam_proxy != null && it.steam_proxy?.hosts != null && it.steam_proxy!!.hosts.size > 0) {
                                HostPingHelper.pingHosts(currentActivity, it.steam_proxy!!.hosts, object : HostPingHelper.HostPingCallback {
                                    override fun onResult(hostJsonObject: HashMap<String, String>?) {
                                        // The ping result, which may be null, is stored on the
                                        // settings object so the launched activity receives it.
                                        it.host = hostJsonObject
                                        currentActivity.startActivityForResult(AddToWishListActivity.createIntent(currentActivity, appId, it, checkProxy), 3)
                                    }
                                })
                            } else {
                                // With no proxy configured, the fetched settings are passed as
                                // they are.
                                currentActivity.startActivityForResult(AddToWishListActivity.createIntent(currentActivity, appId!!, it, checkProxy), 3)
                            }
                        }
                    }
                }
            }
        })
}
