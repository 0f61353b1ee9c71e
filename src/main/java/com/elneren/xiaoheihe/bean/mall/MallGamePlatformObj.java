package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallGamePlatformObj implements Serializable {
    private String key;
    private String mall_img;
    private String name;

    public String getKey() {
        return key;
    }

    public String getMall_img() {
        return mall_img;
    }

    public String getName() {
        return name;
    }
}
