package com.elneren.xiaoheihe.module.account.utils;

import com.elneren.xiaoheihe.utils.UserUtils;

public class AccountUtils {
    /** The logged-in account's id; null when logged out. */
    public static String getUserId() {
        return UserUtils.getUser().getUserid();
    }
}
