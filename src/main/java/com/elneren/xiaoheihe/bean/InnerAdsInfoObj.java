package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

/**
 * One ad of the server's ads info: what it says, the protocol it opens and the address that
 * counts its clicks.
 */
public class InnerAdsInfoObj implements Serializable {
    private String title;
    private String protocol;
    private String ad_cm;

    public String getTitle() {
        return title;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getAd_cm() {
        return ad_cm;
    }
}
