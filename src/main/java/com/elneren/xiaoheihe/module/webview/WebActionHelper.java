package com.elneren.xiaoheihe.module.webview;

import com.google.gson.JsonObject;

/**
 * The page's side of web protocol actions; for now only the callbacks an action hands back.
 */
public class WebActionHelper {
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
}
