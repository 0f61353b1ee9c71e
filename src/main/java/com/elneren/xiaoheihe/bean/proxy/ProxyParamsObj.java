package com.elneren.xiaoheihe.bean.proxy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's proxy settings for a web page opened through the built-in proxy (account/proxy/config/):
 * the message shown, the hosts that go through the proxy, the page's scripts and the steam proxy.
 */
public class ProxyParamsObj implements Serializable {
    private String sys_msg;
    private String host;
    private ArrayList<String> js_list;
    private SteamProxyObj steam_proxy;

    public String getSys_msg() {
        return sys_msg;
    }

    public String getHost() {
        return host;
    }

    public ArrayList<String> getJs_list() {
        return js_list;
    }

    public SteamProxyObj getSteam_proxy() {
        return steam_proxy;
    }

    public static class SteamProxyObj implements Serializable {
        private SteamProxyInfoObj proxy;

        public SteamProxyInfoObj getProxy() {
            return proxy;
        }
    }

    /** The proxy's address, encrypted (p1), its digest (p2) and the encoded key (p3). */
    public static class SteamProxyInfoObj implements Serializable {
        private String p1;
        private String p2;
        private String p3;

        public String getP1() {
            return p1;
        }

        public String getP2() {
            return p2;
        }

        public String getP3() {
            return p3;
        }
    }
}
