package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSLinkTreeObj implements Serializable {
    private LinkInfoObj link;

    public LinkInfoObj getLink() {
        return link;
    }
}
