package com.elneren.hbsearch.bean;

import java.io.Serializable;

public class HotSearchObj implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
