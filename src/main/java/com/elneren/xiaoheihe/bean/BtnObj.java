package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class BtnObj implements Serializable {
    private String btn_desc;
    private String btn_url;

    public String getBtn_desc() {
        return btn_desc;
    }

    public String getBtn_url() {
        return btn_url;
    }
}
