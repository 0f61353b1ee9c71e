package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6ContentMatchObj extends R6ContentBaseObj implements Serializable {
    private String mode;
    private String result;
    private String time_desc;

    private String detail_url;

    public String getDetail_url() {
        return detail_url;
    }

    public String getMode() {
        return mode;
    }

    public String getResult() {
        return result;
    }

    public String getTime_desc() {
        return time_desc;
    }
}
