package com.elneren.xiaoheihe.constants;

import com.elneren.xiaoheihe.constant.UrlConstants;

/** Second spelling of the privacy page's address, used by SplashActivity; web pages' addresses. */
public class ApiConstants {
    /** A chat group's rank page; the group id is appended (chosen placeholder host, as no code names it). */
    public static final String RANK_PAGE_URL = "https://www.share-app.example/chat/group_rank?group_id=";
    public static final String PRIVACY_AGREEMENT_URL = UrlConstants.PRIVACY_AGREEMENT_URL;
    /** A pushed match's page: region, season, nickname, mode, record time (chosen path, beside the PUBG match page). */
    public static final String MATCH_DETAILS_URL_FORMAT = "https://www.share-app.example/game/pubg/match/?region=%s&season=%s&nickname=%s&mode=%s&record_time=%s";
}
