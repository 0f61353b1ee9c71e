package com.elneren.xiaoheihe.bean.game.epic;

import java.io.Serializable;

public class EpicOrderGameObj implements Serializable {
    private String name;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
