package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSAchieveExpObj implements Serializable {
    private String current;
    private String total;

    public String getCurrent() {
        return current;
    }

    public String getTotal() {
        return total;
    }
}
