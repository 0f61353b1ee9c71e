package com.elneren.xiaoheihe.bean.proxy;

import java.io.Serializable;

public class ProxyItemObj implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
