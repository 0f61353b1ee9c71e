package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class EntryObj implements Serializable {
    private String entry_name;
    private String entry_url;

    public String getEntry_name() {
        return entry_name;
    }

    public String getEntry_url() {
        return entry_url;
    }
}
