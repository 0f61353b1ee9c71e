package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.webkit.WebView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.config.AppUrls;

/** Opens the pages that the chat rooms link to, through the app's LinkRouter. */
public class ActivityLinkHelper {

    /** Opens a protocol link (web or app route); the web view, when given, is the page it came from. */
    public static boolean openLink(WebView webView, String protocol, Context context, String source, String extra) {
        return LinkRouter.openProtocol(context, protocol);
    }

    public static boolean openUrl(Context context, String url) {
        return LinkRouter.openProtocol(context, url);
    }

    public static void openUserHome(Context context, String userId) {
        LinkRouter.toUserProfile(context, userId, null).start();
    }

    public static void openMedalList(Context context) {
        LinkRouter.openProtocol(context, AppUrls.MEDAL_LIST_URL);
    }

    public static void openMessageCenter(Context context) {
        LinkRouter.route(context, RouterPaths.HOME_MESSAGE_CENTER);
    }
}
