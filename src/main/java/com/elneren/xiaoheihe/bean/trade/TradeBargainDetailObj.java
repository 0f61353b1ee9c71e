package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeBargainDetailObj implements Serializable {
    private String name;
    private String img;
    private String price;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}
