package com.elneren.xiaoheihe.config;

public class Config {
    /** The invite-friends web page (chosen: no first-commit code gives its address). */
    public static final String INVITE_FRIEND_URL = "https://www.share-app.example/invite_friend/";
}
