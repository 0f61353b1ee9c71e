package com.elneren.xiaoheihe.utils;

import android.content.Context;

import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.hbcommon.network.NetworkErrorHandler;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.AccountStateObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

    /** The stored account's user name (login keeps it in account_detail). */
    public static String getUserName() {
        return getUser().getAccount_detail() != null ? getUser().getAccount_detail().getUsername() : null;
    }

    /** The Steam id bound to the stored account; null when none is bound. */
    public static String getSteamId() {
        SteamIdInfoObj info = getUser().getSteam_id_info();
        return info != null ? info.getSteamid() : null;
    }

    /**
     * The stored account's own account id in a game's stats (appid and game type, e.g. "730" and
     * "csgo5e"); null when that game has none bound or its account info carries no id.
     */
    public static String getGameAccountId(String appid, String gameType) {
        User user = getUser();
        com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj info = "csgo".equals(gameType) ? user.getCsgo_account_info()
                : "csgo5e".equals(gameType) ? user.getCsgo5e_account_info()
                : "csgob5".equals(gameType) ? user.getCsgob5_account_info() : null;
        return info != null ? info.getAccount_id() : null;
    }

    /** This device's id (Android's id of the app on the device). */
    public static String getDeviceId() {
        return android.provider.Settings.Secure.getString(com.elneren.xiaoheihe.app.IxriLinApplication.getInstance().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /** The login token sent with requests. */
    public static String getUserToken() {
        return getUser().getPkey();
    }

    /** Whether the logged-in user is an administrator (the account's root permission is "1"). */
    public static boolean isAdmin() {
        User user = getUser();
        return user.isLoginFlag() && user.getPermission() != null && "1".equals(user.getPermission().getBbs_root_permission());
    }

    /** Whether the id is the logged-in user's. */
    public static boolean isCurrentUser(String userId) {
        return isLoggedIn() && userId != null && userId.equals(getUserId());
    }

    /**
     * Whether the account may post now: asks account/check_account_state/ for the stored
     * account's phone number and waits for the answer (at most 4 s, under the 5 s that Android
     * allows a tap). Level "error" refuses, showing the server's message; "warn" shows it and lets
     * the post go; a failed request refuses.
     */
    public static boolean checkAccountState(Context context) {
        AccountStateObj state;
        try {
            Result<AccountStateObj> result = ApiClient.getApi().checkAccountState(null, getUser().getPhonenum())
                    .subscribeOn(Schedulers.io()).timeout(4, TimeUnit.SECONDS).blockingFirst();
            state = result.getResult();
        } catch (RuntimeException e) {
            NetworkErrorHandler.handle(e, true);
            return false;
        }
        if (state != null && state.getMsg() != null && ("error".equals(state.getLevel()) || "warn".equals(state.getLevel()))) {
            ToastUtils.show(state.getMsg());
        }
        return state == null || !"error".equals(state.getLevel());
    }

    /**
     * A page's account check without waiting: for a logged-in user, asks account/check_account_state/
     * and shows the server's message when the level is "error" or "warn".
     */
    public static void checkAccount(com.elneren.xiaoheihe.base.BaseActivity activity) {
        if (!isLoggedIn() || getUser() == null) {
            return;
        }
        activity.addDisposable(ApiClient.getApi().checkAccountState(null, getUser().getPhonenum())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    AccountStateObj state = result.getResult();
                    if (state != null && state.getMsg() != null && ("error".equals(state.getLevel()) || "warn".equals(state.getLevel()))) {
                        ToastUtils.show(state.getMsg());
                    }
                }, e -> { }));
    }
}
