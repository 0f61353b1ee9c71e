package com.elneren.hbcommon.bean;

import java.io.Serializable;

public class AdsBannerObj implements Serializable {
    private String img;
    private String protocol;

    public String getImg() {
        return img;
    }

    public String getProtocol() {
        return protocol;
    }
}
