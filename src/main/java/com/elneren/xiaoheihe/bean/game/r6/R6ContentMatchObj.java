package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6ContentMatchObj extends R6ContentBaseObj implements Serializable {
    private String detail_url;

    public String getDetail_url() {
        return detail_url;
    }
}
