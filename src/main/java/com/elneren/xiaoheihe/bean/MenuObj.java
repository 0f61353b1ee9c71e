package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class MenuObj implements Serializable {
    private String content_url;
    private String desc;
    private String enable;
    private String image_url;
    private String key;
    private String tips_count;
    private String type;

    public String getContent_url() {
        return content_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnable() {
        return enable;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getKey() {
        return key;
    }

    public String getTips_count() {
        return tips_count;
    }

    public String getType() {
        return type;
    }
}
