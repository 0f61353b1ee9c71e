package com.elneren.xiaoheihe.module.account;

/** Account state that the pages share while the app runs. */
public class AccountSettings {
    /** An Epic account is being bound: the Epic bind card shows its progress instead of the bind entry. */
    public static boolean isEpicBinding;
}
