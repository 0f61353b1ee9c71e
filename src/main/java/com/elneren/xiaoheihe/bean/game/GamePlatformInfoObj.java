package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePlatformInfoObj implements Serializable {
    private String appid;
    private String img_url;
    private String key;
    private String platf;
    private GamePriceObj price;
    private String value;

    public String getAppid() {
        return appid;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getKey() {
        return key;
    }

    public String getPlatf() {
        return platf;
    }

    public GamePriceObj getPrice() {
        return price;
    }

    public String getValue() {
        return value;
    }
}
