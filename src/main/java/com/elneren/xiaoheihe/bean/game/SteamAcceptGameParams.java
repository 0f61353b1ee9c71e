package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class SteamAcceptGameParams implements Serializable {
    private boolean is_use_epic_api;
    private boolean is_use_new_epic_js;
    private String key;
    private String proxy;
    private String purchase_token_regex;
    private String url;
    private String url_bundle;

    public boolean isIs_use_epic_api() {
        return is_use_epic_api;
    }

    public boolean isIs_use_new_epic_js() {
        return is_use_new_epic_js;
    }

    public String getKey() {
        return key;
    }

    public String getProxy() {
        return proxy;
    }

    public String getPurchase_token_regex() {
        return purchase_token_regex;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_bundle() {
        return url_bundle;
    }
}
