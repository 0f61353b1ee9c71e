package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

/** The mall's notice for a new user; no notice when its text is empty. */
public class NewcomerNotifyObj implements Serializable {
    private String notify;

    public String getNotify() {
        return notify;
    }
}
