package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class ForbidInfoObj implements Serializable {
    private String admin_id;
    private String duration;
    private String reason;
    private String start_at;
    private Object violated_rule;
    private String remained_seconds;

    public String getRemained_seconds() {
        return remained_seconds;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStart_at() {
        return start_at;
    }

    public Object getViolated_rule() {
        return violated_rule;
    }
}
