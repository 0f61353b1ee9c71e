/*
 * Carries out one Steam friend action for the signed-in user (sending an invite, accepting a
 * request or ignoring it) and then reports the result to the app's own API. Startup reads the
 * intent extras and the local ids, builds two OkHttp clients over one shared SteamCookieJar, and
 * fetches the Steam store account page to check that its g_AccountID matches the stored Steam id.
 * On a match, the sessionid cookie is read and inviteFriend posts the Steam form; otherwise a
 * WebviewFragment shows the store page so the user can log in, and the page HTML is checked again.
 * OkHttp callbacks run off the main thread, so UI steps are posted through mainThreadHandler, and
 * failed Steam calls are retried until the shared repeatCount passes its limit. A successful Steam
 * call leads to sendIxrilinFriendRequest or respondToInvite, both of which dismiss the progress
 * dialog and finish the activity.
 */
package com.elneren.xiaoheihe.module.account

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.google.gson.JsonObject
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.module.game.SteamCookieJar
import com.elneren.xiaoheihe.module.game.SteamHostnameVerifier
import com.elneren.xiaoheihe.module.trade.runWithCheck
import com.elneren.xiaoheihe.module.webview.WebviewFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.LogUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.view.CustomDialog
import com.elneren.xiaoheihe.view.DialogUtils
import com.tencent.smtt.sdk.WebView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Built through newIntent; its three extras pick the other user and which of the three actions
 * runs.
 */
class SteamFriendRequestActivity : BaseActivity() {
    /**
     * Hidden as soon as inviteFriend starts Steam processing.
     */
    private var statusView: TextView? = null
    /**
     * The other user's Steam id, sent as steamids[] or steamid; if the extra is missing, the field
     * is left out of the form.
     */
    private var requestSteamId: String? = null
    /**
     * Compared against the account id parsed from the store page, and also put into the action URL
     * and form.
     */
    private var mySteamId: String? = null
    private var myIxrilinId: String? = null
    private var requestIxrilinId: String? = null
    /**
     * Defaults to accept when the extra is absent; chooses the branch in both inviteFriend and
     * handleFriendRequestSuccess.
     */
    private var requestState: Int = REQUEST_STATE_ACCEPT
    /**
     * Both clients read and write this one jar, so cookies stored by the check request are also
     * sent with the Steam POSTs, and sessionId is read from it.
     */
    private var cookieJarImpl: SteamCookieJar? = null
    /**
     * Counts finished Steam attempts of every kind, successes included; it is never reset, so
     * retries share one budget.
     */
    private var repeatCount: Int = 0
    /**
     * Filled from the sessionid cookie before inviteFriend runs; both Steam form bodies send it.
     */
    private var sessionId: String = ""

    /**
     * Both clients stay null until initData builds them, and every use dereferences them with !!,
     * so no request may start before that.
     */
    private var okHttpClientCommon: OkHttpClient? = null
    private var okHttpClientHost: OkHttpClient? = null
    /**
     * Kept across retries so that inviteFriend reuses a dialog that is still showing.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set when the WebView reaches a login URL, and cleared when a matching account page then
     * starts the Steam action.
     */
    private var needRelogin: Boolean = false
    /**
     * Brings work from OkHttp callback threads back to the UI thread.
     */
    private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * initData comes last because its network callbacks compare against mySteamId and use the
     * extras read just above.
     */
    override fun installViews() {
        super.installViews()
        setContentView(R.layout.activity_steam_friend_request)

        handleIntent()
        mySteamId = UserUtils.getSteamId()
        myIxrilinId = UserUtils.getUserId()
        initView()
        initData()
    }

    /**
     * Sends the form asynchronously on the chosen client; the adapter parses the reply and calls
     * requestCallback on the OkHttp thread, so callbacks must post any UI work themselves.
     */
    private fun postRequest(
        isHostUrl: Boolean,
        url: String,
        body: RequestBody,
        requestCallback: RequestCallback
    ) {
        val reqBuilder = Request.Builder().post(body).url(url)

        val httpClient =
            if (isHostUrl) {
                okHttpClientHost
            } else {
                okHttpClientCommon
            }

        httpClient!!.newCall(reqBuilder.build())
            .enqueue(RequestCallbackAdapter(requestCallback))
    }

    /**
     * Hooks the login WebView: page loads fetch HTML, the HTML decides between starting the action
     * and forcing a fresh login, and titles feed the title bar.
     */
    private fun setWebView(fragment: WebviewFragment) {
        fragment.setWebViewCallback(
            object : WebviewFragment.WebViewCallback() {
                override fun onReceivedHtml(
                    view: WebView,
                    html: String
                ) {
                    var cookies: List<Cookie>? = null
                    // Captures the digits of g_AccountID from the page script; if the pattern is
                    // absent, nothing further happens for this page.
                    val pattern = Pattern.compile("var g_AccountID = (\\d+);")
                    val matcher = pattern.matcher(html)

                    if (matcher.find()) {
                        // 32-bit account id plus the SteamID64 base gives the 64-bit steam id
                        val accountId =
                            (NumberUtils.parseLong(matcher.group(1)) + 76561197960265728L).toString()

                        // A match means the WebView session belongs to the same Steam account the
                        // app has stored.
                        if (mySteamId.equals(accountId)) {
                            LogUtils.printLog("zzzzgifttest", "go check order")
                            val requestUrl = URL_STORE.toHttpUrlOrNull()
                            if (requestUrl != null) {
                                // Reads from the OkHttp jar, not the WebView; if several sessionid
                                // cookies are returned, the last one in the list wins.
                                cookies = cookieJarImpl!!.loadForRequest(requestUrl)
                            }
                            if (cookies != null) {
                                for (cookie in cookies) {
                                    if ("sessionid" == cookie.name) {
                                        sessionId = cookie.value
                                    }
                                }
                            }
                            // Only a matching page reached after a login page starts the action;
                            // clearing the flag first keeps later HTML fetches from starting it a
                            // second time.
                            if (needRelogin) {
                                needRelogin = false
                                mainThreadHandler.post {
                                    if (isActive() && !isFinishing) {
                                        inviteFriend()
                                    }
                                }
                            }
                        } else {
                            LogUtils.printLog("zzzzgifttest", "not  same  need relogin")
                            // The page is signed into a different account, so the runnable clears
                            // cookies and reloads to reach the login form.
                            mainThreadHandler.post(LoginPageRunnable(fragment))
                        }
                    } else {
                        LogUtils.printLog("zzzzgifttest", "not find==")
                    }
                }

                override fun onPageStateChanged(
                    view: WebView,
                    url: String,
                    progress: Int,
                    visibility: Int
                ) {
                    // Acts only when visibility equals 1: account pages ask the page to pass its
                    // HTML to local_obj.fetchHtml, and login pages arm needRelogin.
                    if (visibility == 1) {
                        if (url.contains("/account/")) {
                            this@SteamFriendRequestActivity.evaluateJavascript("local_obj.fetchHtml(document.documentElement.innerHTML)")
                        } else if (url.contains("/login")) {
                            needRelogin = true
                        }
                    }
                }

                override fun onReceivedTitle(
                    view: WebView,
                    title: String
                ) {
                    // Only updates a visible title bar; about:blank shows the loading text instead
                    // of the raw URL title.
                    if (!StringUtils.isEmpty(title) && mTitleBar != null && mTitleBar.visibility == android.view.View.VISIBLE) {
                        val newTitle =
                            if ("about:blank".equals(title, ignoreCase = true)) {
                                getString(R.string.loading)
                            } else {
                                title
                            }
                        mTitleBar.setTitle(newTitle)
                    }
                }
            }
        )
    }

    /**
     * Replaces the container with a WebView on the store account page so the user can sign in to
     * Steam.
     */
    private fun showLoginView() {
        ResourceUtils.prepare(mContext)
        val fragment = WebviewFragment.newInstance(URL_STORE)
        setWebView(fragment)
        // Called from posted runnables, so it skips finished activities and allows state loss
        // rather than throwing after onSaveInstanceState.
        if (!isFinishing) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Missing string extras leave the ids null; a missing state keeps REQUEST_STATE_ACCEPT.
     */
    private fun handleIntent() {
        requestIxrilinId = intent.getStringExtra(EXTRA_REQUEST_SENDER_IXRILIN_ID)
        requestSteamId = intent.getStringExtra(EXTRA_REQUEST_SENDER_STEAM_ID)
        requestState = intent.getIntExtra(EXTRA_REQUEST_STATE, REQUEST_STATE_ACCEPT)
    }

    private fun initData() {
        // Everything here runs inside runWithCheck's block, so the clients exist and the check
        // starts only if that block runs.
        runWithCheck(mContext, true) {
            cookieJarImpl = SteamCookieJar(com.lzy.okgo.cookie.store.SPCookieStore(mContext))
            if (cookieJarImpl != null) {
                // Common client: shared cookies plus RedirectInterceptor; used for the store
                // account check.
                okHttpClientCommon = OkHttpClient().newBuilder().cookieJar(cookieJarImpl!!)
                    .addNetworkInterceptor(RedirectInterceptor())
                    .build()

                // Host client: the same jar and redirect rewrite, with host names checked by
                // SteamHostnameVerifier.INSTANCE; used for every steamcommunity POST.
                okHttpClientHost = OkHttpClient().newBuilder()
                    .cookieJar(cookieJarImpl!!)
                    .hostnameVerifier(SteamHostnameVerifier.INSTANCE)
                    .addNetworkInterceptor(RedirectInterceptor())
                    .addInterceptor(Interceptor { chain -> chain.proceed(chain.request()) })
                    .build()
            }
            // Must follow client creation, because it dereferences okHttpClientCommon.
            checkForCookie()
        }
    }

    private fun initView() {
        statusView = findViewById(R.id.tv_status)
        mTitleBar.setTitle(getString(R.string.loading))
        mTitleBarDivider.visibility = android.view.View.VISIBLE
    }

    /**
     * GETs the store account page with the stored cookies; a matching g_AccountID means the saved
     * session is usable without showing the WebView.
     */
    private fun checkForCookie() {
        val builder = Request.Builder().url(URL_STORE)

        okHttpClientCommon!!.newCall(builder.build())
            .enqueue(
                object : Callback {
                    // Network failure falls back to the interactive login page.
                    override fun onFailure(
                        call: Call,
                        e: IOException
                    ) {
                        e.printStackTrace()
                        mainThreadHandler.post {
                            if (isActive() && !isFinishing) {
                                showLoginView()
                            }
                        }
                    }

                    @Throws(IOException::class)
                    override fun onResponse(
                        call: Call,
                        response: Response
                    ) {
                        try {
                            // A cancelled call closes the screen instead of showing the login
                            // page.
                            if (call.isCanceled()) {
                                mainThreadHandler.post {
                                    if (!isFinishing) {
                                        finish()
                                    }
                                }
                                return
                            }
                            // A non-2xx reply is treated like a missing session.
                            if (!response.isSuccessful) {
                                mainThreadHandler.post {
                                    if (isActive() && !isFinishing) {
                                        showLoginView()
                                    }
                                }
                                return
                            }
                            val body = response.body

                            // Reads the whole page into memory so the regex can search it; a null
                            // body throws and lands in the catch below.
                            val result = body!!.string()

                            LogUtils.printLog("zzzzgifttest", "result==$result")

                            val pattern = Pattern.compile("var g_AccountID = (\\d+);")
                            val matcher = pattern.matcher(result)

                            if (matcher.find()) {
                                // Same account-id conversion as in onReceivedHtml.
                                val accountId = (NumberUtils.parseLong(matcher.group(1)) + 76561197960265728L).toString()
                                if (mySteamId.equals(accountId)) {
                                    LogUtils.printLog("zzzzgifttest", "cookie valid !!!")

                                    LogUtils.printLog("zzzzmatchtest",  "steamid==" + (NumberUtils.parseLong(matcher.group(1)) + 76561197960265728L).toString() )

                                    var cookies: List<Cookie>? = null
                                    val requestUrl = URL_STORE.toHttpUrlOrNull()
                                    if (requestUrl != null) {
                                        cookies = cookieJarImpl!!.loadForRequest(requestUrl)
                                    }
                                    if (cookies != null) {
                                        for (cookie in cookies) {
                                            if ("sessionid" == cookie.name) {
                                                sessionId = cookie.value
                                            }
                                        }
                                    }
                                    // inviteFriend touches views and dialogs, so it is posted to
                                    // the main thread and skipped once the activity is inactive or
                                    // finishing.
                                    mainThreadHandler.post {
                                        if (isActive() && !isFinishing) {
                                            inviteFriend()
                                        }
                                    }
                                } else {
                                    LogUtils.printLog("zzzzgifttest", "cookie invalid ---")
                                    mainThreadHandler.post {
                                        if (isActive() && !isFinishing) {
                                            showLoginView()
                                        }
                                    }
                                }
                            } else {
                                LogUtils.printLog("zzzzgifttest", "cookie invalid ---")
                                mainThreadHandler.post {
                                    if (isActive() && !isFinishing) {
                                        showLoginView()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mainThreadHandler.post {
                                if (isActive() && !isFinishing) {
                                    showLoginView()
                                }
                            }
                        } finally {
                            try {
                                // Closed in finally so the connection is released on every return
                                // path above.
                                response.body?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            )
    }

    /**
     * Holds the fragment weakly so a pending post does not keep it alive; if it has already been
     * collected, the run does nothing.
     */
    private class LoginPageRunnable(fragment: WebviewFragment) : Runnable {
        private val weakReference: WeakReference<WebviewFragment> = WeakReference(fragment)

        override fun run() {
            val fragment = weakReference.get()
            if (fragment != null) {
                // Signs the page out of the other account, so the reload lands on the login page.
                ResourceUtils.clearCookie(fragment.context)
                fragment.reloadPage()
            }
        }
    }

    /**
     * Turns a raw OkHttp reply into a RequestCallback call: a parsed JsonObject on success,
     * onFailed on transport, read or parse errors.
     */
    private class RequestCallbackAdapter(private val requestCallback: RequestCallback) : Callback {
        override fun onFailure(
            call: Call,
            e: IOException
        ) {
            requestCallback.onFailed(e)
        }

        @Throws(IOException::class)
        override fun onResponse(
            call: Call,
            response: Response
        ) {
            try {
                // The HTTP status is not checked here; callers decide success from the JSON
                // success field.
                val result = response.body!!.string()
                requestCallback.onResponse(JsonUtils.fromJson(result, JsonObject::class.java))
            } catch (e: Exception) {
                requestCallback.onFailed(e)
            } finally {
                try {
                    response.body?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun postSteamFriendRequest(
        requestCallback: RequestCallback,
        isAccept: Boolean
    ) {
        LogUtils.printLog("zzzzgifttest", "onHandleFriendRequestFailed   $requestSteamId")

        var url = "https://steamcommunity.com/profiles/steam_id/friends/action"
        url = mySteamId?.let { url.replace("steam_id", it) }.toString()

        val builder = FormBody.Builder()
        builder.add("sessionid", sessionId)
        if (mySteamId != null) {
            builder.add("steamid", mySteamId!!)
        }
        builder.add("ajax", "1")
        // The same endpoint serves both answers; only the action value differs.
        if (isAccept) {
            builder.add("action", "accept")
        } else {
            builder.add("action", "ignore_invite")
        }
        if (requestSteamId != null) {
            builder.add("steamids[]", requestSteamId!!)
        }

        // The host client is used so that the redirect rewrite and hostname verifier apply to this
        // POST.
        postRequest(true, url, builder.build(), requestCallback)
    }

    /**
     * Runs the accept or ignore call and routes the outcome either to success handling or to the
     * shared retry path.
     */
    private fun handleFriendRequest(isAccept: Boolean) {
        postSteamFriendRequest(
            object : RequestCallback {
                override fun onResponse(response: JsonObject?) {
                    LogUtils.printLog("zzzzgifttest", "onResponse acceptFriend$response")
                    // Counted for successes too, so a success after retries still consumes the
                    // budget.
                    repeatCount++
                    var success: String? = null
                    if (response != null) {
                        val element = response.get("success")
                        if (element != null) {
                            // Gson's asString gives "1" for both the string "1" and the number 1,
                            // so either form counts as success.
                            success = element.asString
                        }
                    }
                    if ("1" == success) { // 处理好友请求成功
                        // Posted so the API call and its dialog handling start from the main
                        // thread.
                        mainThreadHandler.post { handleFriendRequestSuccess() }
                    } else { // 处理好友请求失败
                        onHandleFriendRequestFailed()
                    }
                }

                override fun onFailed(e: Exception?) {
                    repeatCount++
                    onHandleFriendRequestFailed()
                }
            },
            isAccept
        )
    }

    /**
     * Sends a new Steam friend invite to the other user; this endpoint takes the field name
     * sessionID, and accept_invite is fixed to "0".
     */
    private fun postSteamFriendInvite() {
        val formBuilder = FormBody.Builder()
        formBuilder.add("sessionID", sessionId)
        if (requestSteamId != null) {
            formBuilder.add("steamid", requestSteamId!!)
        }
        formBuilder.add("accept_invite", "0")
        val request = Request.Builder().post(formBuilder.build()).url(
            "https://steamcommunity.com/actions/AddFriendAjax"
        )
        okHttpClientHost!!.newCall(request.build()).enqueue(
            object : Callback {
                override fun onFailure(
                    call: Call,
                    e: IOException
                ) {
                    repeatCount++
                    LogUtils.printLog("zzzzgifttest", "onFailure$e")
                    e.printStackTrace()
                    onHandleFriendRequestFailed()
                }

                @Throws(IOException::class)
                override fun onResponse(
                    call: Call,
                    response: Response
                ) {
                    // Incremented before the cancel check, so a cancelled call still counts
                    // against the retry budget.
                    repeatCount++
                    try {
                        if (call.isCanceled()) {
                            // A cancelled call neither retries nor finishes the screen.
                            return
                        }
                        if (!response.isSuccessful) {
                            onHandleFriendRequestFailed()
                        } else {
                            val body = response.body
                            val result = body!!.string()
                            var resultObj: JsonObject? = null
                            try {
                                resultObj = JsonUtils.fromJson(
                                    result,
                                    JsonObject::class.java
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Fails when the body is not JSON, lacks success, or has any success
                            // value other than "1".
                            if (resultObj == null || "1" != resultObj.get("success")?.asString) {
                                onHandleFriendRequestFailed()
                            } else {
                                // Called directly on the OkHttp thread; the API chain it starts
                                // subscribes on io and observes on the main thread.
                                handleFriendRequestSuccess()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onHandleFriendRequestFailed()
                    } finally {
                        try {
                            response.body?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        )
    }

    /**
     * Runs the script only if the container currently holds a WebviewFragment; otherwise it does
     * nothing.
     */
    private fun evaluateJavascript(js: String) {
        val fragment: WebviewFragment? =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as WebviewFragment?
        if (fragment != null) {
            fragment.runJavascript(js, null)
        }
    }

    interface RequestCallback {
        fun onResponse(response: JsonObject?)

        fun onFailed(e: Exception?)
    }

    /**
     * Entry point both for the first attempt and for every retry from onHandleFriendRequestFailed.
     */
    private fun inviteFriend() {
        if (statusView != null) {
            statusView!!.visibility = android.view.View.GONE
        }
        if (progressDialog != null) {
            // On a retry the dialog is normally still showing, so a new one is created only if the
            // old one was dismissed.
            if (!progressDialog!!.isShowing) {
                progressDialog = DialogUtils.showProgressDialog(
                    mContext,
                    "",
                    "正在处理好友请求",
                    true
                )
            }
        } else {
            progressDialog =
                DialogUtils.showProgressDialog(mContext, "", "正在处理好友请求", true)
        }
        // Any state other than the three constants sends no request.
        when (requestState) {
            REQUEST_STATE_INVITE -> {
                postSteamFriendInvite()
            }

            REQUEST_STATE_ACCEPT -> {
                handleFriendRequest(true)
            }

            REQUEST_STATE_REFUSE -> {
                handleFriendRequest(false)
            }
        }
    }

    /**
     * After Steam succeeds, an invite is forwarded to the app's friend API and an accept or refuse
     * is reported as the invitation status.
     */
    private fun handleFriendRequestSuccess() {
        when (requestState) {
            REQUEST_STATE_INVITE -> {
                sendIxrilinFriendRequest()
            }

            REQUEST_STATE_ACCEPT -> {
                respondToInvite(true)
            }

            REQUEST_STATE_REFUSE -> {
                respondToInvite(false)
            }
        }
    }

    /**
     * Retries on the main thread until repeatCount exceeds 5. Example: attempts 1 to 5 fail,
     * leaving repeatCount at 5 and allowing a retry; attempt 6 fails, so repeatCount 6 shows the
     * dialog. Six attempts happen in total.
     */
    private fun onHandleFriendRequestFailed() {
        mainThreadHandler.post(
            object : Runnable {
                override fun run() {
                    if (repeatCount <= 5) {
                        inviteFriend()
                    } else {
                        // The dialog needs a live activity; if there is none, nothing is shown.
                        if (isActive() && !isFinishing) {
                            progressDialog?.dismiss()
                            val cancelSteamDialog =
                                CustomDialog.DialogBuilder(mContext)
                            cancelSteamDialog.setMessage("处理好友请求失败！")
                                .setCancelable(false)
                                .setPositiveButton(
                                    getString(R.string.confirm)
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    // Confirming is the only way out of this dialog, since it
                                    // cannot be cancelled.
                                    finish()
                                }
                            cancelSteamDialog.show()
                        }
                    }
                }
            }
        )
    }

    /**
     * Reports the new invite to the app's API; the screen finishes whether that call completes or
     * errors, with a toast only on completion.
     */
    private fun sendIxrilinFriendRequest() {
        addDisposable(
            ApiClient.getApi().inviteSteamFriend(requestIxrilinId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : ResultObserver<Result<*>>() {
                        override fun onComplete() {
                            super.onComplete()
                            progressDialog?.dismiss()
                            ToastUtils.show("好友请求发送成功～")
                            finish()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            progressDialog?.dismiss()
                            finish()
                        }
                    }
                )
        )
    }

    /**
     * Accept maps to action "3" and refuse to "2" for reportInvitationStatus.
     */
    private fun respondToInvite(isAccept: Boolean) {
        val action = if (isAccept) "3" else "2"

        addDisposable(
            ApiClient.getApi().reportInvitationStatus(
                myIxrilinId,
                requestIxrilinId,
                action
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : ResultObserver<Result<*>>() {
                        override fun onComplete() {
                            super.onComplete()
                            val intent = Intent(
                                "com.elneren.xiaoheihe.BROADCAST_REFRESH_STEAM_FRIEND_REQUEST_HISTORY"
                            )
                            // Sends the refresh broadcast before finishing so that any registered
                            // receiver can reload the request history.
                            mContext.sendBroadcast(intent)
                            progressDialog?.dismiss()
                            if (isAccept) {
                                ToastUtils.show(R.string.already_accept)
                            } else {
                                ToastUtils.show(R.string.already_refuse)
                            }
                            finish()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            progressDialog?.dismiss()
                            finish()
                        }
                    }
                )
        )
    }

    /**
     * Runs as a network interceptor, so it rewrites the response before OkHttp's redirect handling
     * sees it.
     */
    class RedirectInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Response = chain.proceed(chain.request())
            var redirect: Response = request

            if (request.code == 302 && request.request.method == "POST") {
                LogUtils.printLog("zzzzgifttest", "intercept redirect")
                // A 307 makes OkHttp follow the redirect as a POST with its original form body,
                // where a 302 would be retried as a GET without the body.
                redirect = request.newBuilder().code(307).build()
            }
            return redirect
        }
    }

    companion object {
        const val EXTRA_REQUEST_SENDER_IXRILIN_ID: String = "ARG_REQUEST_SENDER_IXRILIN_ID"
        const val EXTRA_REQUEST_SENDER_STEAM_ID: String = "ARG_REQUEST_SENDER_STEAM_ID"
        const val EXTRA_REQUEST_STATE: String = "ARG_REQUEST_STATE"
        /**
         * Values for EXTRA_REQUEST_STATE, matched in inviteFriend and handleFriendRequestSuccess.
         */
        const val REQUEST_STATE_INVITE: Int = 0
        const val REQUEST_STATE_ACCEPT: Int = 1
        const val REQUEST_STATE_REFUSE: Int = 2

        /**
         * Used for the cookie check GET, the cookie lookup behind sessionId, and the WebView login
         * page.
         */
        private const val URL_STORE: String = "https://store.steampowered.com/account/"
        private const val URL_AJAXREDEEM =
            "https://steamcommunity.com/invites/ajaxredeem?" +
                    "sessionid=%s&steamid_user=%s&invite_token=%s"

        /**
         * @param requestState REQUEST_STATE_INVITE / REQUEST_STATE_ACCEPT / REQUEST_STATE_REFUSE
         */
        @JvmStatic
        fun newIntent(
            context: Context, requestIxrilinId: String, requestSenderSteamId: String,
            requestState: Int
        ): Intent {
            // Packs the three values under the keys that handleIntent reads back.
            val intent = Intent(context, SteamFriendRequestActivity::class.java)
            with(intent) {
                putExtra(EXTRA_REQUEST_SENDER_IXRILIN_ID, requestIxrilinId)
                putExtra(EXTRA_REQUEST_SENDER_STEAM_ID, requestSenderSteamId)
                putExtra(EXTRA_REQUEST_STATE, requestState)
            }

            return intent
        }
    }
}
