package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class PostEncryptParamsObj implements Serializable {
    private String data;
    private String key;
    private String sid;
    private String time;

    public PostEncryptParamsObj(String data, String key, String sid, String time) {
        this.data = data;
        this.key = key;
        this.sid = sid;
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public String getSid() {
        return sid;
    }

    public String getTime() {
        return time;
    }
}
