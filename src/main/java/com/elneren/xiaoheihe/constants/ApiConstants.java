package com.elneren.xiaoheihe.constants;

import com.elneren.xiaoheihe.constant.UrlConstants;

/** Second spelling of the privacy page's address, used by SplashActivity. */
public class ApiConstants {
    public static final String PRIVACY_AGREEMENT_URL = UrlConstants.PRIVACY_AGREEMENT_URL;
}
