package com.elneren.xiaoheihe.bean.proxy;

import com.elneren.xiaoheihe.bean.EncryptionParamsObj;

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
        /** The proxy's address ("host:port") encrypted as the server encrypts answers. */
        private EncryptionParamsObj proxy;

        public EncryptionParamsObj getProxy() {
            return proxy;
        }
    }
}
