package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class PushStateObj implements Serializable {
    private String push_state;
    private String push_type;
    private String push_type_desc;

    public String getPush_state() {
        return push_state;
    }

    public void setPush_state(String push_state) {
        this.push_state = push_state;
    }

    public String getPush_type() {
        return push_type;
    }

    public String getPush_type_desc() {
        return push_type_desc;
    }
}
