package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeMallFollowInfo implements Serializable {
    private String name;
    private String img;
    private String price;
    private String is_follow;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
