package com.youzan.androidsdk;

/** Plain stand-in for the Youzan SDK's YouzanToken (not served by the registry): a shop sign-in token. */
public class YouzanToken {
    private String accessToken, cookieKey, cookieValue;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }
}
