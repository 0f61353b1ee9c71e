package com.elneren.xiaoheihe.config;

/** Web pages that the chat rooms open (help and agreement pages). */
public class AppUrls {
    public static final String CHATROOM_RANK_DESC_URL = "https://www.share-app.example/chatroom/rank_desc/";
    public static final String LEVEL_DESC_URL = "https://www.share-app.example/chatroom/level_desc/";
    public static final String LEVEL_INFO_URL = "https://www.share-app.example/chatroom/level_info/";
    public static final String PROFIT_URL = "https://www.share-app.example/chatroom/profit/";
    public static final String MEDAL_LIST_URL = "https://www.share-app.example/chatroom/medals/";
    public static final String RECHARGE_AGREEMENT_URL = "https://www.share-app.example/chatroom/recharge_agreement/";
}
