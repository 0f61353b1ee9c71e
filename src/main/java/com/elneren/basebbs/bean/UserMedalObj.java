package com.elneren.basebbs.bean;

import java.io.Serializable;

public class UserMedalObj implements Serializable {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
