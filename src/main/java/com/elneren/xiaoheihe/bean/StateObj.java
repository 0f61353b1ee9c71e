package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class StateObj implements Serializable {
    private String btn_desc;
    private String state;

    public String getBtn_desc() {
        return btn_desc;
    }

    public String getState() {
        return state;
    }
}
