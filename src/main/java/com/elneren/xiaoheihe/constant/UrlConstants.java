package com.elneren.xiaoheihe.constant;

public class UrlConstants {
    public static final String PRIVACY_AGREEMENT_URL = "https://api.app.example/account/privacy_agreement/";
}
