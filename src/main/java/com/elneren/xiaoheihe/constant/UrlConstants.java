package com.elneren.xiaoheihe.constant;

public class UrlConstants {
    public static final String PRIVACY_AGREEMENT_URL = "https://api.app.example/account/privacy_agreement/";
    /** The giveaway rooms that the games tab's roll page lists: a path on the app's server. */
    public static final String ROLL_ROOM_LIST_URL = "store/get_roll_room_list/";
    /** Web pages of the giveaway rooms (chosen placeholders; no first-commit code names them). */
    public static final String ROLL_RULES_URL = "https://www.share-app.example/roll/rules/";
    public static final String LOTTERY_INDEX_URL = "https://www.share-app.example/roll/lottery/";
    /** Help pages for binding game platform accounts (chosen placeholders). */
    public static final String BIND_HELP_URL = "https://www.share-app.example/help/bind/";
    public static final String SWITCH_BIND_HELP_URL = "https://www.share-app.example/help/bind_switch/";
    public static final String XBOX_BIND_HELP_URL = "https://www.share-app.example/help/bind_xbox/";
}
