package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class FeedsContentEntryObj extends FeedsContentBaseObj {
    private String title;

    public String getTitle() {
        return title;
    }

    private String img;

    public String getImg() {
        return img;
    }

    private String protocol;

    public String getProtocol() {
        return protocol;
    }
}
