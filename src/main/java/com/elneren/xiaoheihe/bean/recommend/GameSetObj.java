package com.elneren.xiaoheihe.bean.recommend;

import java.io.Serializable;

public class GameSetObj implements Serializable {
    private String desc;
    private String image;
    private String sub_title;

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
