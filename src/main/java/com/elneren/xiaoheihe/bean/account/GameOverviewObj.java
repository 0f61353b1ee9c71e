package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class GameOverviewObj implements Serializable {
    private String desc;
    private String rank;
    private String value;

    public String getDesc() {
        return desc;
    }

    public String getRank() {
        return rank;
    }

    public String getValue() {
        return value;
    }
}
