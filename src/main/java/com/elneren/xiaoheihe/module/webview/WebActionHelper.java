package com.elneren.xiaoheihe.module.webview;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import okhttp3.ResponseBody;

/**
 * The page's side of web protocol actions: what a protocol asks of the screen that shows the page
 * (its script, its loading, its share), and the callbacks an action hands back. The page is a web
 * window's (WebActionActivity) or one another screen shows (WebviewFragment, e.g. the main
 * screen's web tab).
 */
public class WebActionHelper implements WebPageBridge {
    private final Context context;
    private final Host host;
    /** The script run when the page's window becomes active again (onWindowActive). */
    private String onWindowActiveJs;

    /** What the helper asks of the page's screen. */
    public interface Host {
        /** Runs js in the page. */
        void evaluateJs(String js);

        void stopLoading();

        /** The screen's share of the page. */
        void sharePage(WebProtocolObj protocol);

        /** A protocol the screen answers itself. */
        void onProtocol(WebProtocolObj protocol);

        /** The page's web view; null once it is gone. */
        WebView getPageView();
    }

    public WebActionHelper(WebActionActivity activity) {
        this(activity, activity);
    }

    public WebActionHelper(WebviewFragment page) {
        this(page.requireContext(), page);
    }

    private WebActionHelper(Context context, Host host) {
        this.context = context;
        this.host = host;
    }

    /** Runs once the action is done. */
    public interface ActionCallback {
        void invokeCallback();
    }

    /** Adds its data to the message sent to the page. */
    public interface MessageCallback {
        void fillMessage(JsonObject message);
    }

    /** Adds its values to the parameters of a request. */
    public interface ParamsCallback {
        void onBuildParams(JsonObject params);
    }

    /** Calls into the page's JavaScript. */
    public interface JsCallback {
        void onCallJs();
    }

    /** evaluateJS: the protocol's script ("jsfunc") runs in the page. */
    public void evaluateJs(WebProtocolObj protocol) {
        host.evaluateJs(protocol.valueOf("jsfunc"));
    }

    public void setOnWindowActiveJs(String js) {
        onWindowActiveJs = js;
    }

    public String getOnWindowActiveJs() {
        return onWindowActiveJs;
    }

    public void stopLoading() {
        host.stopLoading();
    }

    /** The page has loaded: the screen's loading state ends. */
    public void onWebViewLoadingFinish(WebProtocolObj protocol) {
        host.stopLoading();
    }

    /** share, screenShotShare, shareMyPC, onGetShareImg, linkAction: the screen's share of the page. */
    public void share(WebProtocolObj protocol) {
        host.sharePage(protocol);
    }

    public void shareScreenShot(WebProtocolObj protocol) {
        host.sharePage(protocol);
    }

    public void onGetShareImg(WebProtocolObj protocol) {
        host.sharePage(protocol);
    }

    public void linkAction(WebProtocolObj protocol) {
        host.sharePage(protocol);
    }

    /** Protocols the screen itself answers (captcha size, Steam callback, addresses, purchase). */
    public void dispatchProtocol(WebProtocolObj protocol) {
        host.onProtocol(protocol);
    }

    /**
     * A request the page sent without a script callback (sendRequestV2) is answered: as
     * ProtocolRequestCallback does for a page without a helper, a toast when the page asks for one
     * ("show_toast"), then the protocol of "success" (an error: "failed") is handled, for this page.
     */
    @Override
    public void onProtocolRequestSuccess(WebProtocolObj protocol, ResponseBody body) {
        onProtocolRequestDone(protocol, R.string.success, protocol.valueOf("success"));
    }

    @Override
    public void onProtocolRequestError(WebProtocolObj protocol, Throwable e) {
        onProtocolRequestDone(protocol, R.string.fail, protocol.valueOf("failed"));
    }

    private void onProtocolRequestDone(WebProtocolObj protocol, int toast, String next) {
        if (StringUtils.isTrue(protocol.valueOf("show_toast"))) {
            ToastUtils.show(toast);
        }
        if (!StringUtils.isEmpty(next)) {
            LinkRouter.handleProtocol(context, next, host.getPageView(), this, null);
        }
    }
}
