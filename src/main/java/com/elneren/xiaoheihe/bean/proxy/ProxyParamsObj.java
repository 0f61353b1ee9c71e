package com.elneren.xiaoheihe.bean.proxy;

import java.io.Serializable;

/** The proxy a web page opens through (the web protocol handler's openWindow with a proxy): its address and a note. */
public class ProxyParamsObj implements Serializable {
    private String host;
    private String port;
    private String msg;

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getMsg() {
        return msg;
    }
}
