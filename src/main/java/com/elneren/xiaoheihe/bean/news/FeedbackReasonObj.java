package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class FeedbackReasonObj implements Serializable {
    private boolean checked;
    private String reason;
    private String text;
    private String topic_id;
    private String topic_name;
    private String user_id;
    private String user_name;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
