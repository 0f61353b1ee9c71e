package com.elneren.hbsearch.bean;

import java.io.Serializable;

public class HotSearchItemObj implements Serializable {
    private Object icon_url;
    private String name;
    private String proto;
    private String type;
    private String uidsl;

    public Object getIcon_url() {
        return icon_url;
    }

    public String getName() {
        return name;
    }

    public String getProto() {
        return proto;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUidsl() {
        return uidsl;
    }
}
