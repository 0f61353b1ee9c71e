package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class FeedsContentRecNewsObj extends FeedsContentBaseObj {
    private java.util.List<com.elneren.xiaoheihe.bean.bbs.BBSLinkObj> links;

    public java.util.List<com.elneren.xiaoheihe.bean.bbs.BBSLinkObj> getLinks() {
        return links;
    }

    private String protocol;

    public String getProtocol() {
        return protocol;
    }
}
