package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

/** One row of an account history: what happened, when, and the amount it moved. */
public class HCoinHistoryObj implements Serializable {
    private String event_desc;
    private String timestamp;
    private String value;

    public String getEvent_desc() {
        return event_desc;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }
}
