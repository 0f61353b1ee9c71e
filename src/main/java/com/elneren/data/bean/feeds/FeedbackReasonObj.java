package com.elneren.data.bean.feeds;

import java.io.Serializable;

public class FeedbackReasonObj implements Serializable {
    private boolean checked;
    private String event_id;
    private String reason;
    private String text;

    public boolean isChecked() {
        return checked;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }
}
