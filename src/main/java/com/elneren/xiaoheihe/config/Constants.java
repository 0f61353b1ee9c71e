package com.elneren.xiaoheihe.config;

import com.elneren.xiaoheihe.constant.UrlConstants;

/**
 * Help pages of the account bind cards. No first-commit code gives their addresses: they are
 * chosen pages under the web placeholder host (README), the same pages as UrlConstants' where the
 * names match.
 */
public class Constants {
    public static final String HELP_PAGE_URL = UrlConstants.HELP_URL;
    public static final String SECOND_HELP_PAGE_URL = UrlConstants.SECOND_HELP_URL;
    public static final String THIRD_HELP_PAGE_URL = UrlConstants.THIRD_HELP_URL;
    public static final String BIND_HELP_URL = UrlConstants.BIND_HELP_URL;
    public static final String BIND_GUIDE_URL = "https://www.share-app.example/help/bind_guide/";
    public static final String ALTERNATE_HELP_PAGE_URL = "https://www.share-app.example/help/bind_alternate/";
    public static final String OTHER_HELP_PAGE_URL = "https://www.share-app.example/help/bind_other/";
    /** The user agreement (the real-name dialog links to it), beside the privacy agreement. */
    public static final String USER_AGREEMENT_URL = "https://api.app.example/account/user_agreement/";
    /** The editor's "how to write a good title" page. */
    public static final String WRITE_TITLE_FAQ_URL = UrlConstants.TITLE_GUIDE_URL;
    public static final String WEB_HELP_URL = "https://www.share-app.example/help/bind_web/";
}
