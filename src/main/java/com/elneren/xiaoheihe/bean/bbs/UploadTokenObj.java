package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class UploadTokenObj implements Serializable {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
