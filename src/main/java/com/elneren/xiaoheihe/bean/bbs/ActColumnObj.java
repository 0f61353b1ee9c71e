package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.ShareInfoObj;

import java.io.Serializable;

public class ActColumnObj implements Serializable {
    private ShareInfoObj share_info;

    public ShareInfoObj getShare_info() {
        return share_info;
    }
}
