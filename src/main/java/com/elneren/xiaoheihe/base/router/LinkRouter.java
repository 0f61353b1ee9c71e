package com.elneren.xiaoheihe.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.module.bbs.HashtagDetailActivity;
import com.elneren.xiaoheihe.module.bbs.LinkEditActivity;
import com.elneren.xiaoheihe.module.bbs.UserMessageActivity;
import com.elneren.xiaoheihe.module.mall.address.AddressListActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.module.webview.WebActionHelper;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.router.extras.UriRequestExtrasKt;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Opens the page a protocol names.
 */
public class LinkRouter {

    /**
     * A web link opens in WebActionActivity, an app route ("ixrilin://app/<path>") the page that
     * claims the path, another "ixrilin://" link (a web protocol, its JSON as is or URL-encoded) goes
     * to UrlUtils.webProtocolHandler.
     * Returns false when nothing in the app handles the protocol.
     */
    public static boolean openProtocol(Context context, String protocol) {
        if (protocol != null && protocol.startsWith("ixrilin://app/")) {
            return new Request(context, protocol).start() == 200;
        }
        if (protocol != null && protocol.startsWith("ixrilin://")) {
            handleProtocol(context, protocol, null, null, null);
            return true;
        }
        if (protocol == null || !(protocol.startsWith("http://") || protocol.startsWith("https://"))) {
            return false;
        }
        Intent intent = new Intent(context, WebActionActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("pageurl", protocol);
        context.startActivity(intent);
        return true;
    }

    /** The page registered for an app path ("/wallet"), with extras the caller adds (UriRequestExtras.putExtra). */
    public static Request buildRequest(Context context, String path) {
        return new Request(context, "ixrilin://app" + path);
    }

    /** A user's home page (RouterPaths.USER_HOME) opened at a part of it ("page", e.g. "prefer_task"). */
    public static Request buildUserPageRequest(Context context, String userId, String page) {
        return new Request(context, "ixrilin://app" + RouterPaths.USER_HOME + "?userid=" + Uri.encode(userId)
                + "&page=" + Uri.encode(page));
    }

    /** The message center (RouterPaths.HOME_MESSAGE_CENTER). */
    public static Request buildMessageRequest(Context context) {
        return buildRequest(context, RouterPaths.HOME_MESSAGE_CENTER);
    }

    /**
     * Writing a post (RouterPaths.BBS_POST, the editor LinkEditActivity) of the given kind, in the
     * topic and with the hashtag given (either may be null), its text prefilled from the page
     * ("default_article_info"); an article opens the editor's article page. A moment has the link
     * tag "21", a post or an article "1", as the older editor's intents give them.
     */
    private static Request buildPostRequest(Context context, String postType, String topicId, String hashtag, String defaultArticleInfo) {
        Request request = buildRequest(context, RouterPaths.BBS_POST + "?post_type=" + postType);
        Bundle extras = new Bundle();
        extras.putString(LinkEditActivity.DEFAULT_ARTICLE_INFO_EXTRA, defaultArticleInfo);
        extras.putString(LinkEditActivity.TOPIC_ID_EXTRA, topicId);
        extras.putString(LinkEditActivity.HASHTAG_EXTRA, hashtag);
        extras.putString(LinkEditActivity.LINK_TAG_EXTRA, "moment".equals(postType) ? "21" : "1");
        if ("article".equals(postType)) {
            extras.putInt(LinkEditActivity.PAGE_TYPE_EXTRA, LinkEditActivity.PAGE_TYPE_ARTICLE);
        }
        UriRequestExtrasKt.putExtras(request, extras);
        return request;
    }

    public static Request buildPostArticleRequest(Context context, String topicId, String hashtag, String defaultArticleInfo) {
        return buildPostRequest(context, "article", topicId, hashtag, defaultArticleInfo);
    }

    public static Request buildPostMomentRequest(Context context, String topicId, String hashtag, String defaultArticleInfo) {
        return buildPostRequest(context, "moment", topicId, hashtag, defaultArticleInfo);
    }

    public static Request buildPostLinkRequest(Context context, String topicId, String defaultArticleInfo) {
        return buildPostRequest(context, "link", topicId, null, defaultArticleInfo);
    }

    /** A page that is a fragment: start() shows it over the current screen, which Back takes away. */
    public static Request buildFragmentRequest(Context context, androidx.fragment.app.Fragment fragment) {
        return new Request(context, "ixrilin://app/fragment") {
            @Override
            public int start() {
                if (!(context instanceof androidx.fragment.app.FragmentActivity)) {
                    return Router.CODE_NOT_FOUND;
                }
                ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment).addToBackStack(null).commit();
                return 200;
            }
        };
    }

    /**
     * Hands a web protocol to UrlUtils.webProtocolHandler with the page's WebView and helper (either
     * may be null); returns the handler's answer (e.g. a value the page stored), or null.
     */
    public static String handleProtocol(Context context, String protocol, com.tencent.smtt.sdk.WebView webView,
                                        WebActionHelper helper, UriCallback callback) {
        UriRequest request = new UriRequest(context, protocol).putField("WebView", webView).putField("WebActionHelper", helper);
        UrlUtils.webProtocolHandler.handle(request, callback != null ? callback : new UriCallback() {
            // The handler ends the request itself; a caller that passes no callback waits for nothing.
            @Override
            public void onNext() {
            }

            @Override
            public void onComplete(int resultCode) {
            }
        });
        return request.getField(String.class, "WebActionResult");
    }

    /** A page that is a fragment (as buildFragmentRequest). */
    public static Request route(Context context, androidx.fragment.app.Fragment fragment) {
        return buildFragmentRequest(context, fragment);
    }

    /** Opens the page registered for an app route path such as "/setting/push". */
    public static int route(Context context, String path) {
        return new Request(context, "ixrilin://app" + path).start();
    }

    /**
     * A user's home page (app account and Steam id; the Steam id may be null); opens the page that
     * claims RouterPaths.USER_HOME.
     */
    public static Request toUserProfile(Context context, String userId, String steamId) {
        return new Request(context, "ixrilin://app" + RouterPaths.USER_HOME + "?userid=" + Uri.encode(userId)
                + (steamId != null ? "&steam_id=" + Uri.encode(steamId) : ""));
    }

    /** A user's home page, opened from the page named by source. */
    public static Request userProfile(Context context, String userId, String source) {
        return new Request(context, "ixrilin://app" + RouterPaths.USER_HOME + "?userid=" + Uri.encode(userId)
                + (source != null ? "&source=" + Uri.encode(source) : ""));
    }

    /** A user's follow list (RouterPaths.ME_DATA_FOLLOW): type 1 their followers, 2 whom they follow. */
    public static Request toFollowList(Context context, String userId, int type) {
        return new Request(context, "ixrilin://app" + RouterPaths.ME_DATA_FOLLOW + "?userid=" + Uri.encode(userId) + "&type=" + type);
    }

    /** The friend list of a user, opened at the given tab. */
    public static Request toFriendList(Context context, String userId, int tab) {
        return new Request(context, "ixrilin://app" + RouterPaths.USER_HOME + "/friends?userid=" + Uri.encode(userId)
                + "&tab=" + tab);
    }

    /** The chat with a user (RouterPaths.CHAT); steamId is the Steam friend the chat is about, or null. */
    public static Request createChat(Context context, String userId, String steamId) {
        return new Request(context, "ixrilin://app" + RouterPaths.CHAT + "?userid=" + Uri.encode(userId)
                + (steamId != null ? "&steam_id=" + Uri.encode(steamId) : ""));
    }

    /** The wallet details (RouterPaths.WALLET_DETAIL) opened at a page ("page_index"; 2 is the H-coin history). */
    public static Request wallet(Context context, int page) {
        Request request = new Request(context, "ixrilin://app" + RouterPaths.WALLET_DETAIL);
        Bundle extras = new Bundle();
        extras.putInt("page_index", page);
        UriRequestExtrasKt.putExtras(request, extras);
        return request;
    }

    /** Opens the page registered for an app path such as "/mall/order"; 404 when none is. */
    public static int openPath(Context context, String path) {
        return new Request(context, "ixrilin://app" + path).start();
    }

    /** The search screen (RouterPaths.HOME_SEARCH) showing the result page of the given type. */
    public static Request buildSearch(Context context, int pageType) {
        return new Request(context, "ixrilin://app" + RouterPaths.HOME_SEARCH + "?page_type=" + pageType);
    }

    /** A hashtag's page (HashtagDetailActivity), which has no route of its own: start() opens it directly. */
    public static Request buildHashtag(Context context, String hashtagId, String hashtag, boolean fromPost) {
        return new Request(context, "ixrilin://app/bbs/hashtag") {
            @Override
            public int start() {
                context.startActivity(HashtagDetailActivity.newIntent(context, hashtag));
                return 200;
            }
        };
    }

    /**
     * A store order's page (RouterPaths.MALL_ORDER_DETAIL). The flag is true from the order list and
     * the purchase, false from the delivery dialog; no file shows the order page reading it.
     */
    public static Request toOrderDetail(Context context, String orderId, boolean fromOrder) {
        return new Request(context, "ixrilin://app" + RouterPaths.MALL_ORDER_DETAIL + "?order_id=" + Uri.encode(orderId));
    }

    /** A cart order's page (RouterPaths.MALL_ORDER_DETAIL_CART), opened from the order list. */
    public static Request toCartOrderDetail(Context context, String orderId) {
        return new Request(context, "ixrilin://app" + RouterPaths.MALL_ORDER_DETAIL_CART + "?order_id=" + Uri.encode(orderId));
    }

    /**
     * The shipping addresses (AddressListActivity, /mall/address); with select a tapped address goes
     * back as "address_info" to the page that asked with setRequestCode.
     */
    public static Request build(Context context, boolean select) {
        return new Request(context, "ixrilin://app/mall/address") {
            @Override
            public int start() {
                Intent intent = new Intent(context, AddressListActivity.class).putExtra(AddressListActivity.SELECT_EXTRA, select);
                if (requestCode != null && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return 200;
            }
        };
    }

    /** The main screen at a tab (0 news, 1 community, 2 web, 3 games, 4 me), over the pages opened above it. */
    public static Request openTab(Context context, int tab) {
        return new Request(context, "ixrilin://app" + RouterPaths.HOME) {
            @Override
            public int start() {
                context.startActivity(new Intent(context, MainActivity.class).putExtra("tab_index", tab)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return 200;
            }
        };
    }

    /** A list of the user's messages (UserMessageActivity) of a list type and message type (may be null). */
    public static Request userMessageList(Context context, String listType, String messageType) {
        return new Request(context, "ixrilin://app" + RouterPaths.HOME_MESSAGE_CENTER) {
            @Override
            public int start() {
                context.startActivity(UserMessageActivity.createIntent(context, listType, messageType));
                return 200;
            }
        };
    }

    /** A web page with its title (WebActionActivity). */
    public static Request open(Context context, String url, String title) {
        return new Request(context, url) {
            @Override
            public int start() {
                context.startActivity(new Intent(context, WebActionActivity.class).putExtra("pageurl", url).putExtra("title", title));
                return 200;
            }
        };
    }

    public static class Request extends UriRequest {
        Integer requestCode;

        Request(Context context, String uri) {
            super(context, uri);
        }

        /** The code the page's onActivityResult gets back, for a page started from an activity. */
        public Request setRequestCode(int code) {
            requestCode = code;
            return this;
        }

        /** Router.startUri's code: 200 once started, 404 when no page has the path. */
        public int start() {
            return Router.startUri(this);
        }
    }
}
