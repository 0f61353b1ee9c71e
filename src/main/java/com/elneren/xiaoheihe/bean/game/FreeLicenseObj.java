package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class FreeLicenseObj implements Serializable {
    private String id;
    private String platform;
    private String type;

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }
}
