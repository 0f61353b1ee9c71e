package com.elneren.xiaoheihe.bean.proxy;

import java.io.Serializable;

/** A proxy line of a proxy type: the page address it opens and the hosts that go through it. */
public class ProxyItemObj implements Serializable {
    private String url;
    private String filter_hosts;

    public String getUrl() {
        return url;
    }

    public String getFilter_hosts() {
        return filter_hosts;
    }
}
