package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameListHeaderObj implements Serializable {
    private String bg_img;
    private String compilation_id;
    private String count;
    private String desc;
    private String key;
    private String link_id;
    private String title;
    private String type;
    private String url;

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getCompilation_id() {
        return compilation_id;
    }

    public void setCompilation_id(String compilation_id) {
        this.compilation_id = compilation_id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
