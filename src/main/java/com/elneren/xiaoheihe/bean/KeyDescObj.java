package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

/**
 * A keyed option: key, display name and value ("1" for on, "0" for off in filter lists).
 */
public class KeyDescObj implements Serializable {
    private String key;
    private String name;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
