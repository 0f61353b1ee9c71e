package com.elneren.xiaoheihe.module.webview;

import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.elneren.xiaoheihe.utils.WebUtils;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

/**
 * The page's side of web protocol actions: what a protocol asks of the screen that shows the page
 * (its script, its loading, its share), and the callbacks an action hands back.
 */
public class WebActionHelper implements WebPageBridge {
    private final WebActionActivity activity;
    /** The script run when the page's window becomes active again (onWindowActive). */
    private String onWindowActiveJs;

    public WebActionHelper(WebActionActivity activity) {
        this.activity = activity;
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
        activity.evaluateJs(protocol.valueOf("jsfunc"));
    }

    public void setOnWindowActiveJs(String js) {
        onWindowActiveJs = js;
    }

    public String getOnWindowActiveJs() {
        return onWindowActiveJs;
    }

    public void stopLoading() {
        activity.stopLoading();
    }

    /** The page has loaded: the screen's loading state ends. */
    public void onWebViewLoadingFinish(WebProtocolObj protocol) {
        activity.stopLoading();
    }

    /** share, screenShotShare, shareMyPC, onGetShareImg, linkAction: the screen's share of the page. */
    public void share(WebProtocolObj protocol) {
        activity.sharePage(protocol);
    }

    public void shareScreenShot(WebProtocolObj protocol) {
        activity.sharePage(protocol);
    }

    public void onGetShareImg(WebProtocolObj protocol) {
        activity.sharePage(protocol);
    }

    public void linkAction(WebProtocolObj protocol) {
        activity.sharePage(protocol);
    }

    /** Protocols the screen itself answers (captcha size, Steam callback, addresses, purchase). */
    public void dispatchProtocol(WebProtocolObj protocol) {
        activity.onProtocol(protocol);
    }

    @Override
    public void onProtocolRequestSuccess(WebProtocolObj protocol, ResponseBody body) {
        WebUtils.evaluateJs(true, protocol.valueOf("success"));
    }

    @Override
    public void onProtocolRequestError(WebProtocolObj protocol, Throwable e) {
        WebUtils.evaluateJs(true, protocol.valueOf("failed"));
    }
}
