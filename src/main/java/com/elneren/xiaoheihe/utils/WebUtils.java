package com.elneren.xiaoheihe.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.elneren.hbutils.utils.ActivityStackManager;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramMainActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What the web protocols need of the app: the web page screens, the page's script, the server
 * requests a page asks for and the decoding of the values it sends.
 */
public class WebUtils {
    /** The games whose window was opened once (their window config is then not asked again). */
    private static final Set<String> loadedGames = new HashSet<>();

    /** What runs once a check the page asked for has passed. */
    public interface Action {
        void onAction();
    }

    /** The answer of a request a page sent through the app (sendRequestV2). */
    public interface OnSendRequestListener {
        void onCompleted();

        void onNext(ResponseBody responseBody);

        void onError(Throwable e);
    }

    /** text decoded from its URL form; the text itself when it is not valid, null for null. */
    public static String decodeUrlString(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, charset);
        } catch (Exception e) {
            return text;
        }
    }

    /** The web page screen; a mini-program's page opens in the mini-program host. */
    public static Intent getWebActionIntent(Context context, boolean miniProgram) {
        return new Intent(context, miniProgram ? LittleProgramMainActivity.class : WebActionActivity.class);
    }

    public static Set<String> getLoadedGames() {
        return loadedGames;
    }

    /** Starts the page for a result from an activity; from another context it starts in a new task. */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** An app link ("ixrilin://...") opens its page here instead of a web window: true then. */
    public static boolean handleSpecialUrl(Context context, String url) {
        return url != null && url.startsWith("ixrilin://") && LinkRouter.openProtocol(context, url);
    }

    /** A cookie domain as an address the cookie store knows ("https://" added when it has no scheme). */
    public static String getCorrectUrl(String domain) {
        if (domain == null || domain.startsWith("http://") || domain.startsWith("https://")) {
            return domain;
        }
        return "https://" + (domain.startsWith(".") ? domain.substring(1) : domain);
    }

    /**
     * Runs js in the page on top: a web page screen's, or the web page that the screen on top shows
     * (the main screen's web tab). inWeb false means the script is meant for the page's host rather
     * than the page; nothing runs then.
     */
    public static void evaluateJs(boolean inWeb, String js) {
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        if (!inWeb || js == null) {
            return;
        }
        if (top instanceof WebActionActivity) {
            ((WebActionActivity) top).evaluateJs(js);
        } else if (top instanceof androidx.fragment.app.FragmentActivity) {
            WebviewFragment page = WebviewFragment.findShown(((androidx.fragment.app.FragmentActivity) top).getSupportFragmentManager());
            if (page != null) {
                page.evaluateJs(js);
            }
        }
    }

    /** Hands a callback script ("callback(data)") to the page on top. */
    public static void invokeJsCallback(boolean inWeb, String js) {
        evaluateJs(inWeb, js);
    }

    /** Downloads an app's package with the system's download manager (it shows the progress). */
    public static void downloadApk(Context context, String url, String bundleId) {
        if (url == null) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ResourceUtils.resolveUrl(url)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, (bundleId != null ? bundleId : "app") + ".apk");
        manager.enqueue(request);
    }

    /** Asks the server whether the balance covers rice (the amount in H-rice). */
    public static void checkBalance(String rice, ResultObserver<Result<BalanceCheckResultObj>> observer) {
        ApiClient.getApi().checkBalanceEnough(rice).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Sends a page's request to the app's server (a path is resolved against its address): type
     * "GET" or "POST" (the body as sent; with needEncrypt "1"/"true", its fields encrypted as the
     * app's own requests are). The listener gets the answer on the main thread.
     */
    public static void sendRequest(String type, String url, Map<String, String> query, String body, String needEncrypt,
                                   OnSendRequestListener listener) {
        io.reactivex.Observable.fromCallable(() -> {
            HttpUrl.Builder address = HttpUrl.get(ResourceUtils.resolveUrl(url)).newBuilder();
            Map<String, String> params = query == null ? new HashMap<>() : query;
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            Request.Builder request = new Request.Builder().url(address.build());
            if ("POST".equalsIgnoreCase(type)) {
                String content = body == null ? "" : body;
                if (StringUtils.isTrue(needEncrypt)) {
                    content = JsonUtils.toJson(com.elneren.hbcommon.utils.PostEncryptUtils.encryptParams(content, true));
                }
                request.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content));
            }
            Response response = new OkHttpClient().newCall(request.build()).execute();
            return response.body();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onNext, listener::onError, listener::onCompleted);
    }
}
