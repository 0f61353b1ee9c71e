package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSPostArticleAlertObj implements Serializable {
    private String placeholder;
    private String url;

    public String getPlaceholder() {
        return placeholder;
    }

    public String getUrl() {
        return url;
    }
}
