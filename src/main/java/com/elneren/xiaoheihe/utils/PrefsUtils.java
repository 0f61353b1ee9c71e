package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.bean.account.User;
import com.google.gson.Gson;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class PrefsUtils {
    private static final String FILE = "ixrilin_prefs";

    private static SharedPreferences prefs() {
        return IxriLinApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Another settings file of the app, by name. */
    public static SharedPreferences getPreferences(String name) {
        return IxriLinApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A missing key reads as "". */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** A web page's stored value (setStorage/getStorage protocols), kept apart from the app's settings; null when none. */
    /** The comment being written under a post, kept when its page closes (one draft at a time). */
    public static String getCommentDraft(String linkId) {
        return getString("comment_draft_" + linkId, "");
    }

    public static void saveCommentDraft(String linkId, String draft) {
        clearCommentDraft();
        putString("comment_draft_" + linkId, draft);
        putString("comment_draft_link", linkId);
    }

    public static void clearCommentDraft() {
        remove("comment_draft_" + getString("comment_draft_link", ""));
    }

    public static String getStorage(String key) {
        return getPreferences("web_storage").getString(key, null);
    }

    public static void setStorage(String key, String value) {
        getPreferences("web_storage").edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Whether a private message came that the user has not opened yet. */
    public static boolean hasNewMessage() {
        return "1".equals(getString("has_new_message"));
    }

    public static void setNewMessage(boolean hasNew) {
        putString("has_new_message", hasNew ? "1" : "0");
    }

    /** The personalised-recommendation switch of the settings; on unless turned off. */
    public static boolean isRecommendEnabled(Context context) {
        return !"0".equals(context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("recommend_enabled", "1"));
    }

    /** Images load unless the traffic-saving setting turned them off. */
    public static boolean isLoadImageEnabled(Context context) {
        return !"0".equals(context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("load_image", "1"));
    }

    public static void setLoadImageEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("load_image", enabled ? "1" : "0").apply();
    }

    /** Stores the account read back by UserUtils.getUser(). */
    public static void saveUser(User user) {
        putString("user", new Gson().toJson(user));
    }
}
