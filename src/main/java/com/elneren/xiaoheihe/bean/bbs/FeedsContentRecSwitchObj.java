package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class FeedsContentRecSwitchObj extends com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj {

    private String img;

    public String getImg() {
        return img;
    }
}
