package com.elneren.xiaoheihe.constants;

import com.elneren.xiaoheihe.constant.UrlConstants;

/** Second spelling of the privacy page's address, used by SplashActivity; web pages' addresses. */
public class ApiConstants {
    /** A chat group's rank page; the group id is appended (chosen placeholder host, as no code names it). */
    public static final String RANK_PAGE_URL = "https://www.share-app.example/chat/group_rank?group_id=";
    public static final String PRIVACY_AGREEMENT_URL = UrlConstants.PRIVACY_AGREEMENT_URL;
}
