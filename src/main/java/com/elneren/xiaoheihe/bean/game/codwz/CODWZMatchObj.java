package com.elneren.xiaoheihe.bean.game.codwz;

import java.io.Serializable;

public class CODWZMatchObj implements Serializable {
    private String mode;
    private String result;
    private String time_desc;

    private String detail_url;
    private String rank;

    public String getDetail_url() {
        return detail_url;
    }

    public String getRank() {
        return rank;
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
