package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class MenusObj implements Serializable {
    private String key;
    private java.util.List<KeyDescObj> menu;

    public String getKey() {
        return key;
    }

    public java.util.List<KeyDescObj> getMenu() {
        return menu;
    }
}
