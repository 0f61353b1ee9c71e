package com.elneren.xiaoheihe.bean.game.apex;

import java.io.Serializable;

public class ApexContentMenuObj extends ApexContentBaseObj implements Serializable {
    private String content_url;
    private String desc;
    private String enable;
    private String image_url;
    private String key;
    private String tips_time;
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

    public String getTips_time() {
        return tips_time;
    }

    public String getType() {
        return type;
    }
}
