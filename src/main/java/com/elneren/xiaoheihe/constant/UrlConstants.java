package com.elneren.xiaoheihe.constant;

public class UrlConstants {
    public static final String PRIVACY_AGREEMENT_URL = "https://api.app.example/account/privacy_agreement/";
    // Help pages of the account bind cards: chosen pages under the web placeholder host (README).
    public static final String HELP_URL = "https://www.share-app.example/help/bind/";
    public static final String SECOND_HELP_URL = "https://www.share-app.example/help/bind_second/";
    public static final String THIRD_HELP_URL = "https://www.share-app.example/help/bind_third/";
    public static final String BIND_HELP_URL = "https://www.share-app.example/help/bind_account/";
    public static final String BIND_HELP_URL_FORMAT = "https://www.share-app.example/help/bind_account/?game=%s";
    public static final String PROFILE_HELP_URL = "https://www.share-app.example/help/bind_profile/";
    public static final String SUPPORT_HELP_URL = "https://www.share-app.example/help/bind_support/";
    public static final String UNBIND_HELP_URL = "https://www.share-app.example/help/unbind/";
}
