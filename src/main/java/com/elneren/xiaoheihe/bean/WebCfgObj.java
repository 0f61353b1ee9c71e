package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class WebCfgObj implements Serializable {
    private boolean allow_display_keyboard;
    private String bg;
    private boolean disable_navi;
    private boolean loading;
    private boolean proxy;
    private String proxy_type;
    private boolean refresh;
    private String url;

    public boolean isAllow_display_keyboard() {
        return allow_display_keyboard;
    }

    public String getBg() {
        return bg;
    }

    public boolean isDisable_navi() {
        return disable_navi;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isProxy() {
        return proxy;
    }

    public String getProxy_type() {
        return proxy_type;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
