package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class WeixinQueryObj implements Serializable {
    private String coin;
    private String diamond;

    public String getCoin() {
        return coin;
    }

    public String getDiamond() {
        return diamond;
    }
}
