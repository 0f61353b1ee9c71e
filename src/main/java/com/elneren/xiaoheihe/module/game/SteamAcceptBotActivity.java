package com.elneren.xiaoheihe.module.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GiftBotProgressObj;
import com.elneren.xiaoheihe.module.mall.MallOrderHelper;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.NoOpSubscriber;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.CryptoUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.MarqueeTextView;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

public class SteamAcceptBotActivity extends BaseActivity {
    private static final String EXTRA_GAME_PARAMS = "auto_accept_game_params";
    private static final String ACCOUNT_URL = "https://store.steampowered.com/account/";

    private static final String STATUS_LOGIN = "STATUS_LOGIN";
    private static final String STATUS_RELOGIN = "STATUS_RELOGIN";
    private static final String STATUS_ACCEPT_FRIEND = "STATUS_ACCEPT_FRIEND";
    private static final String STATUS_ACCEPT_SUCCESS = "STATUS_ACCEPT_SUCCESS";
    private static final String STATUS_ACCEPT_ERROR = "STATUS_ACCEPT_ERROR";
    private static final String STATUS_ACCEPT_TIMEOUT = "STATUS_ACCEPT_TIMEOUT";
    
    static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    String status;
    private GiftBotProgressObj botProgress;
    GiftBotProgressObj latestProgress;
    private ProgressDialog progressDialog;

    final ActivityHandler handler = new ActivityHandler(this);

    @BindView(R.id.tv_status)
    MarqueeTextView mStatusTextView;

    private int pollCount;
    private String errorMessage;

    private okhttp3.OkHttpClient client;
    private okhttp3.OkHttpClient steamClient;
    private SteamCookieJar cookieJar;
    private String sessionId = "";

    public static Intent createIntent(Context context, GiftBotProgressObj params) {
        Intent intent = new Intent(context, SteamAcceptBotActivity.class);
        intent.putExtra(EXTRA_GAME_PARAMS, params);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_accept_bot);
        ButterKnife.bind(this);

        botProgress = (GiftBotProgressObj) getIntent().getSerializableExtra(EXTRA_GAME_PARAMS);

        cookieJar = new SteamCookieJar(new com.lzy.okgo.cookie.store.SPCookieStore(mContext));
        client = new okhttp3.OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .addNetworkInterceptor(new RedirectInterceptor())
                .build();

        steamClient = new okhttp3.OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .hostnameVerifier(SteamHostnameVerifier.INSTANCE)
                .addNetworkInterceptor(new RedirectInterceptor())
                .addInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Request request = chain.request();
                        okhttp3.HttpUrl url = request.url().newBuilder().build();
                        request =
                                request.newBuilder()
                                        .header("Host", "steamcommunity.com")
                                        .header("User-Agent", "Mozilla/5.0 AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.118 Safari/537.36 ApiSampleApp/1.0")
                                        .url(url)
                                        .build();
                        return chain.proceed(request);
                    }
                }).build();

        mTitleBar.setTitle("领取专属看板娘");
        mTitleBarDivider.setVisibility(View.VISIBLE);
        mStatusTextView.setText("正在登录Steam");
        verifyCookieLogin();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void verifyCookieLogin() {
        okhttp3.Request.Builder requestBuilderaccount = new okhttp3.Request.Builder()
                .url(ACCOUNT_URL);

        client.newCall(requestBuilderaccount.build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        openLoginPage();
                    }
                });

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    if (call.isCanceled()) {
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                openLoginPage();
                            }
                        });
                        return;
                    }
                    if (!response.isSuccessful()) {
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                openLoginPage();
                            }
                        });
                    } else {
                        String result = response.body().string();
                        LogUtils.printLog("zzzzgifttest", "result length==" + result.length());
                        Pattern pattern = Pattern.compile("var g_AccountID = (\\d+);");
                        Matcher matcher1 = pattern.matcher(result);
                        // account id plus the SteamID64 base gives the 64-bit steam id
                        if (matcher1.find() && botProgress.getBind_steamid_64().equals(String.valueOf(NumberUtils.parseLong(matcher1.group(1)) + 76561197960265728l))) {
                            LogUtils.printLog("zzzzgifttest", "cookie valid !!!");
                            LogUtils.printLog("zzzzmatchtest", "steamid==" + String.valueOf(NumberUtils.parseLong(matcher1.group(1)) + 76561197960265728l));

                            List<okhttp3.Cookie> cookies = cookieJar.loadForRequest(okhttp3.HttpUrl.parse(ACCOUNT_URL));
                            if (cookies != null) {
                                for (okhttp3.Cookie cookie : cookies) {
                                    if ("sessionid".equals(cookie.name())) {
                                        sessionId = cookie.value();
                                    }
                                }
                            }
                            MAIN_HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    pollCount = 0;
                                    pollGiftOrderProgress(0);
                                }
                            });
                        } else {
                            LogUtils.printLog("zzzzgifttest", "cookie invalid ---");
                            MAIN_HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    openLoginPage();
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            openLoginPage();
                        }
                    });
                } finally {
                    try {
                        okhttp3.ResponseBody body = response.body();
                        if (body != null) {
                            body.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void runJsInFragment(String js) {
        WebviewFragment fragment =
                (WebviewFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.runJavascript(js, null);
        }
    }

    private void pollGiftOrderProgress(long delay) {
        addDisposable(ApiClient.getApi()
                .getGiftFriendsProgress("progress")
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GiftBotProgressObj>>() {
                    @Override
                    public void onNext(Result<GiftBotProgressObj> result) {
                        pollCount = pollCount + 1;
                        if (!isActive()) {
                            return;
                        }
                        String state = result.getResult().getState();
                        latestProgress = result.getResult();
                        LogUtils.printLog("zzzzgifttest", "getGiftOrderProgress state==" + state);
                        if (NumberUtils.parseInt(state) < 0) {
                            if (!StringUtils.isEmptyList(latestProgress.getHb_bot_steamids())) {
                                status = STATUS_ACCEPT_FRIEND;
                                updateStatusText();
                                addFriend(latestProgress.getHb_bot_steamids().get(0), 0);
                            } else {
                                status = STATUS_ACCEPT_ERROR;
                                errorMessage = result.getResult().getError_msg();
                                updateStatusText();
                            }
                        } else if ("3".equals(state)) {
                            status = STATUS_ACCEPT_FRIEND;
                            updateStatusText();
                            if ("true".equalsIgnoreCase(latestProgress.getNeed_add_friends())) {
                                addFriend(latestProgress.getHb_bot_steamids().get(0), 0);
                            } else {
                                List<String> friends = latestProgress.getHb_bot_steamids();
                                if (!StringUtils.isEmptyList(friends)) {
                                    for (String friend : friends) {
                                        acceptHbFriend(friend, 0);
                                    }
                                }
                            }
                        } else if ("4".equals(state)) {
                            status = STATUS_ACCEPT_FRIEND;
                            updateStatusText();
                            showAddFriendSuccessDialog();
                        } else if (pollCount < 20) {
                            status = STATUS_ACCEPT_FRIEND;
                            updateStatusText();
                            pollGiftOrderProgress(2000);
                        } else {
                            if (!StringUtils.isEmptyList(latestProgress.getHb_bot_steamids())) {
                                status = STATUS_ACCEPT_FRIEND;
                                updateStatusText();
                                addFriend(latestProgress.getHb_bot_steamids().get(0), 0);
                            } else {
                                status = STATUS_ACCEPT_TIMEOUT;
                                updateStatusText();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        pollCount = pollCount + 1;
                        if (!isActive()) {
                            return;
                        }
                        super.onError(throwable);
                        if (pollCount < 20) {
                            pollGiftOrderProgress(2000);
                        } else {
                            status = STATUS_ACCEPT_TIMEOUT;
                            updateStatusText();
                        }

                    }
                }));
    }

    final void updateStatusText() {
        if (mStatusTextView == null) {
            return;
        }
        String strStatus = "";
        if (STATUS_LOGIN.equals(status)) {
            strStatus = "请登录您在小黑盒绑定的Steam账号";
        } else if (STATUS_RELOGIN.equals(status)) {
            strStatus = "您登录的账号与绑定的账号不一致，请重新登录";
        } else if (STATUS_ACCEPT_FRIEND.equals(status)) {
            strStatus = "正在自动接受好友请求";
            showAcceptingDialog();
        } else if (STATUS_ACCEPT_SUCCESS.equals(status)) {
            strStatus = "成功接受好友";
        } else if (STATUS_ACCEPT_ERROR.equals(status)) {
            strStatus = StringUtils.isEmpty(errorMessage) ? "发生了一些错误，请返回并重试" : errorMessage;
        } else if (STATUS_ACCEPT_TIMEOUT.equals(status)) {
            strStatus = "操作超时，请返回并重试";
        }

        if (!STATUS_ACCEPT_FRIEND.equals(status)) {
            dismissProgressDialog();
        }
        mStatusTextView.setText(strStatus);
    }

    private void dismissProgressDialog() {
        if (!isActive() || mContext.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showAcceptingDialog() {
        if (!isActive() || mContext.isFinishing()) {
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtils.showProgressDialog(mContext, "", "正在接受好友请求，请稍后", false);
        }
    }

    private void openLoginPage() {
        status = STATUS_LOGIN;
        updateStatusText();
        ResourceUtils.prepare(mContext);
        WebviewFragment fragment = WebviewFragment.newInstanceWithOptions(
                ACCOUNT_URL, -1, null, false, null, null, null, null, null);
        setupWebPageListener(fragment);
        if (!isFinishing()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    final void showAddFriendSuccessDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(mContext);
        builder.setTitle("添加好友成功")
                .setMessage("添加看板娘好友后请不要删除，再次添加需重新等待30日")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SteamAcceptBotActivity.this.finish();
                    }
                });
        builder.show();
    }

    class RedirectInterceptor implements okhttp3.Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            okhttp3.Response response = chain.proceed(request);
            // a 302 answer to a POST is turned into 307 so the redirect keeps the POST
            if (response.code() == 302 && response.request().method().equals("POST")) {
                LogUtils.printLog("zzzzgifttest", "intercept redirect");
                response = response.newBuilder().code(307).build();
            }
            return response;
        }
    }

    private void setupWebPageListener(final WebviewFragment fragment) {
        fragment.setWebViewCallback(new WebviewFragment.WebViewCallback() {
            @Override
            public void onReceivedHtml(WebView webView, String url) {
                Pattern pattern = Pattern.compile("var g_AccountID = (\\d+);");
                Matcher matcher1 = pattern.matcher(url);
                if (matcher1.find()) {
                    String steamid64 = String.valueOf(NumberUtils.parseLong(matcher1.group(1)) + 76561197960265728l);
                    if (botProgress.getBind_steamid_64().equals(steamid64)) {

                        LogUtils.printLog("zzzzgifttest", "go check order");
                        // 提取cookie
                        List<okhttp3.Cookie> cookies = cookieJar.loadForRequest(okhttp3.HttpUrl.parse(ACCOUNT_URL));
                        if (cookies != null) {
                            for (okhttp3.Cookie cookie : cookies) {
                                if ("sessionid".equals(cookie.name())) {
                                    sessionId = cookie.value();
                                }
                            }
                        }

                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                pollCount = 0;
                                pollGiftOrderProgress(0);
                            }
                        });
                    } else {
                        LogUtils.printLog("zzzzgifttest", "not  same  need relogin");
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                status = STATUS_RELOGIN;
                                // Signs the page out of the other account, so the account page leads to the login page.
                                ResourceUtils.clearCookie(mContext);
                                fragment.loadUrl(ACCOUNT_URL);
                                updateStatusText();
                            }
                        });
                    }
                } else {
                    LogUtils.printLog("zzzzgifttest", "not find==");
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

            @Override
            public void onPageStateChanged(WebView webView, String url, int newProgress, int status) {
                if (status == 1) {
                    if (url.contains("/account/")) {
                        runJsInFragment("local_obj.fetchHtml(document.documentElement.innerHTML)");
                    } else if (url.contains("/login")) {
                        // 加载登录脚本
                        if (botProgress.getRemember_store_login() != null
                                && botProgress.getRemember_store_login().getJs() != null) {
                            EncryptionParamsObj params = botProgress.getRemember_store_login().getJs();
                            String key = CryptoUtils.getKey(params.getP3());
                            String js = CryptoUtils.decrypt(params.getP1(), key);
                            if (ResourceUtils.hash(js).equals(params.getP2())) {
                                LogUtils.printLog("zzzzgifttest", "js length==" + js.length());
                                runJsInFragment(js);
                            }
                        }

                    }
                }
            }
        });
    }

    static class ActivityHandler extends Handler {
        private final WeakReference<SteamAcceptBotActivity> activityRef;

        public ActivityHandler(
                SteamAcceptBotActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    final void addFriend(String steamid, int count) {
        String url = "https://steamcommunity.com/actions/AddFriendAjax";
        for (String key : botProgress.getHost().keySet()) {
            url = url.replaceAll(key, botProgress.getHost().get(key));
        }
        FormBody.Builder addParams = new FormBody.Builder();
        addParams.add("sessionID", sessionId);
        addParams.add("steamid", steamid);
        addParams.add("accept_invite", "0");

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .post(addParams.build())
                .url(url);

        postSteamRequest(true, url, addParams.build(), new SteamRequestCallback() {

            @Override
            public void onSuccess(JsonObject json) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        String successStr = json.get("success").getAsString();
                        if (!"1".equals(successStr)) {
                            status = STATUS_ACCEPT_ERROR;
                            updateStatusText();
                            reportFriendResult("addfriend", successStr, steamid);
                            MallOrderHelper.onAddFriendFailed(SteamAcceptBotActivity.this, latestProgress);
                        } else {
                            status = STATUS_ACCEPT_SUCCESS;
                            updateStatusText();
                            MallOrderHelper.onAddFriendSucceeded();
                            showAddFriendSuccessDialog();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                retryAddFriend(steamid, count);
            }
        });
    }

    private void retryAddFriend(String steamid, int count) {
        MAIN_HANDLER.post(new AddFriendRetryTask(this, count, steamid));
    }

    public static void reportFriendResult(String command, String result, String steamid) {
        ApiClient.getApi().reportGiftFriends(command, result, steamid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new NoOpSubscriber());
    }


    private void acceptFriend(String steamid, SteamRequestCallback callback) {
        LogUtils.printLog("zzzzgifttest", "acceptFriend   " + steamid);

        String url = "https://steamcommunity.com/profiles/steam_id/friends/action";
        for (String key : botProgress.getHost().keySet()) {
            url = url.replaceAll(key, botProgress.getHost().get(key));
        }
        url = url.replaceAll("steam_id", botProgress.getBind_steamid_64());

        FormBody.Builder params = new FormBody.Builder();
        params.add("sessionid", sessionId);
        params.add("steamid", botProgress.getBind_steamid_64());
        params.add("ajax", "1");
        params.add("action", "accept");
        params.add("steamids[]", steamid);

        postSteamRequest(true, url, params.build(), callback);
    }

    final void acceptHbFriend(String friendId, int count) {
        LogUtils.printLog("zzzzgifttest", "acceptHbFriend  friendId==  " + friendId + "count== " + count);
        acceptFriend(friendId, new AcceptHbFriendCallback(this, friendId, count, 10));
    }

    private void postSteamRequest(boolean backup, String url, okhttp3.RequestBody body, SteamRequestCallback callback) {
        okhttp3.OkHttpClient steamClient = backup ? this.steamClient : client;
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .post(body)
                .url(url);

        steamClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtils.printLog("zzzzgifttest", "onFailure" + e.toString());
                e.printStackTrace();

                callback.onFailure(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    if (call.isCanceled()) {
                        callback.onFailure(new Exception("call.isCanceled()"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        callback.onFailure(new Exception("response.is not Successful()"));
                    } else {
                        try {
                            String result = response.body().string();
                            JsonObject json = JsonUtils.fromJson(result, JsonObject.class);
                            callback.onSuccess(json);
                        } catch (Exception e) {
                            callback.onFailure(e);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.printLog("zzzzgifttest", "onResponse Exception==" + e.toString());
                    e.printStackTrace();
                    callback.onFailure(e);
                } finally {
                    try {
                        okhttp3.ResponseBody body = response.body();
                        if (body != null) {
                            body.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public interface SteamRequestCallback {
        void onSuccess(JsonObject json);

        void onFailure(Exception e);
    }

}
