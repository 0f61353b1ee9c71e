package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class NotifyPushMessageObj implements Serializable {
    private String event;
    private String type;

    public String getEvent() {
        return event;
    }

    public String getType() {
        return type;
    }
}
