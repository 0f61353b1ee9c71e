package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class FeedsAuthorContentCardObj implements Serializable {
    private String link_info;
    private String user_info;

    public String getLink_info() {
        return link_info;
    }

    public String getUser_info() {
        return user_info;
    }
}
