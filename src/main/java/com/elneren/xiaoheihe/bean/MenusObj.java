package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class MenusObj implements Serializable {
    private String key;
    private String menu;

    public String getKey() {
        return key;
    }

    public String getMenu() {
        return menu;
    }
}
