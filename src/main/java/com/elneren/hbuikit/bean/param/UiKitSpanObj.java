package com.elneren.hbuikit.bean.param;

import java.io.Serializable;

public class UiKitSpanObj implements Serializable {
    private Object click_action;

    public Object getClick_action() {
        return click_action;
    }
}
