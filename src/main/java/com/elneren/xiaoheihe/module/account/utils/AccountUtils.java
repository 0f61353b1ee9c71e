package com.elneren.xiaoheihe.module.account.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomUserInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountUtils {
    /** The logged-in account's id; null when logged out. */
    public static String getUserId() {
        return UserUtils.getUser().getUserid();
    }

    /**
     * How the given account relates to the one logged in: 0 while nobody is logged in, 1 for the
     * logged-in account itself, 2 for anyone else.
     */
    public static int getUserType(String userId) {
        if (!UserUtils.isLoggedIn()) {
            return 0;
        }
        return UserUtils.isCurrentUser(userId) ? 1 : 2;
    }

    /** Whether the id names an account: not empty and not "-1" (the pages' id for none). */
    public static boolean isValidUserId(String userId) {
        return userId != null && !userId.isEmpty() && !"-1".equals(userId);
    }

    /** Like getUserType, for a Steam id: 1 when it is the logged-in account's own. */
    public static int getSteamOwnership(String steamId) {
        if (!UserUtils.isLoggedIn()) {
            return 0;
        }
        return steamId != null && steamId.equals(UserUtils.getSteamId()) ? 1 : 2;
    }

    /** The lists' display setting as stored ("load_image": "1" shows images, "0" saves traffic). */
    public static String getDisplaySetting() {
        return PrefsUtils.getString("load_image", "1");
    }

    /** The lists' second display setting as stored ("auto_play": "0": videos wait for a tap). */
    public static String getSecondaryDisplaySetting() {
        return PrefsUtils.getString("auto_play", "1");
    }

    /**
     * Follows the user of a chat-room card, or stops following him when already followed (status
     * "1", or "3" for mutual), and shows the new state on the card's button. Asks the login first.
     */
    public static void toggleFollow(Activity activity, ChatRoomUserInfoObj info, BBSUserInfoObj user, ImageView icon, ViewGroup button, TextView text) {
        if (!UserUtils.checkLogin(activity)) {
            return;
        }
        String status = info.getFollow_status();
        boolean followed = "1".equals(status) || "3".equals(status);
        String next = followed ? ("3".equals(status) ? "2" : "0") : ("2".equals(status) ? "3" : "1");
        (followed ? ApiClient.getApi().cancelFollowUser(user.getUserid()) : ApiClient.getApi().followUser(user.getUserid(), null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        info.setFollow_status(next);
                        boolean nowFollowed = !followed;
                        icon.setVisibility(nowFollowed ? View.GONE : View.VISIBLE);
                        button.setBackgroundResource(nowFollowed ? R.drawable.white_alpha10_2dp : R.drawable.white_2dp);
                        text.setTextColor(ResourceUtils.getColor(nowFollowed ? R.color.white_alpha40 : R.color.text_primary_color));
                        text.setText(nowFollowed ? "已关注" : "关注");
                    }
                });
    }
}
