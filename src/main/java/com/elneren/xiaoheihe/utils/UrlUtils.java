package com.elneren.xiaoheihe.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * URL text: percent-encoding, query parameters and kinds of links.
 */
public class UrlUtils {
    /** An answer of two outcomes (a list's select-all state: all ticked or not). */
    public interface BinaryAction<T> {
        void onPositive(T t);

        void onNegative(T t);
    }

    /** The handler of the web protocols "ixrilin://{json}" (LinkRouter hands them to it). */
    public static final com.elneren.xiaoheihe.router.protocol.IxrilinWebProtocolHandler webProtocolHandler =
            new com.elneren.xiaoheihe.router.protocol.IxrilinWebProtocolHandler();

    /** UTF-8 percent-encoding, as for a query value; null stays null. */
    public static String encode(String text) {
        try {
            return text == null ? null : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String decode(String text) {
        return decode(text, "UTF-8");
    }

    /** Undoes percent-encoding in the charset; the text is returned as it is when it is malformed. */
    public static String decode(String text, String charset) {
        try {
            return text == null ? null : URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** The parameters that a recommended post's requests carry: null for a post opened from no recommendation. */
    public static Map<String, String> getRecParams(com.elneren.xiaoheihe.bean.bbs.BBSLinkRecObj rec) {
        return rec == null ? null : new HashMap<>();
    }

    /** The query parameters of the URL by name (the first value of each); null for an empty URL. */
    public static Map<String, String> parseParams(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Map<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /** An http(s) address of a .png, .jpg, .jpeg, .gif or .webp file. */
    public static boolean isImageUrl(String url) {
        if (StringUtils.isEmpty(url) || !url.startsWith("http")) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).matches(".*\\.(png|jpe?g|gif|webp)");
    }

    /**
     * Whether a web page's title is worth showing: a page without a title of its own reports its
     * address (or the address without its scheme) as its title.
     */
    public static boolean shouldShowTitle(String url, String title) {
        if (StringUtils.isEmpty(title)) {
            return false;
        }
        return url == null || !(url.equals(title) || url.endsWith("://" + title));
    }

    /** Whether a page's title is only its address (the page has no title of its own). */
    public static boolean isSameUrl(String url, String title) {
        return !StringUtils.isEmpty(title) && !shouldShowTitle(url, title);
    }

    /** Opens a web address in the app's web page. */
    public static void openUrl(android.app.Activity activity, String url) {
        activity.startActivity(new android.content.Intent(activity, com.elneren.xiaoheihe.module.webview.WebActionActivity.class).putExtra("pageurl", url));
    }

    /** The web address of a post: its share URL. */
    public static String buildLinkUrl(com.elneren.xiaoheihe.bean.bbs.BBSLinkObj link) {
        return link.getShare_url();
    }

    /** The web protocol of an "ixrilin://" link (its JSON, as is or URL-encoded), or null when it is none. */
    public static com.elneren.xiaoheihe.bean.WebProtocolObj parseProtocol(String url) {
        try {
            return JsonUtils.fromJson(decode(url, "utf-8").substring("ixrilin://".length()), com.elneren.xiaoheihe.bean.WebProtocolObj.class);
        } catch (Exception e) {
            return null;
        }
    }
}
