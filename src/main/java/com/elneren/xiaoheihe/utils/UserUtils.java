package com.elneren.xiaoheihe.utils;

import android.content.Context;

import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.google.gson.Gson;

public class UserUtils {
    /**
     * The account stored by PrefsUtils.saveUser; a fresh, logged-out one when none is stored.
     * (IxriLinApplication cannot have a static getUser(): Android's ContextWrapper has getUser().)
     */
    public static User getUser() {
        User user = new Gson().fromJson(PrefsUtils.getString("user"), User.class);
        return user != null ? user : new User();
    }

    public static boolean isLoggedIn() {
        return getUser().isLoginFlag();
    }

    /** True when logged in; otherwise opens the login screen and returns false. */
    public static boolean checkLogin(Context context) {
        if (isLoggedIn()) {
            return true;
        }
        ResourceUtils.startLogin(context);
        return false;
    }

    public static String getUserId() {
        return getUser().getUserid();
    }

    /** The Steam id bound to the stored account; null when none is bound. */
    public static String getSteamId() {
        SteamIdInfoObj info = getUser().getSteam_id_info();
        return info != null ? info.getSteamid() : null;
    }

    /** The login token sent with requests. */
    public static String getUserToken() {
        return getUser().getPkey();
    }

    /** Whether the id is the logged-in user's. */
    public static boolean isCurrentUser(String userId) {
        return isLoggedIn() && userId != null && userId.equals(getUserId());
    }
}
