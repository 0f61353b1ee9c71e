package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class EncryptionParamsObj implements Serializable {
    private String p1;
    private String p2;
    private String p3;

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getP3() {
        return p3;
    }
}
