package com.elneren.xiaoheihe.module.account.utils;

import com.elneren.xiaoheihe.utils.UserUtils;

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
}
