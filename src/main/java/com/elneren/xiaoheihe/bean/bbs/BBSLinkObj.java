package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSLinkObj implements Serializable {
    private String linkid;
    private String title;

    public String getLinkid() {
        return linkid;
    }

    public String getTitle() {
        return title;
    }
}
