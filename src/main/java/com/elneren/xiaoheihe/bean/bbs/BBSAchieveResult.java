package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class BBSAchieveResult implements Serializable {
    private String achieve_count;
    private String achieve_event;
    private List<BBSAchieveObj> achieves;
    private String faq;
    private String mission_event;
    private String total_count;
    private BBSUserInfoObj user;

    public String getAchieve_count() {
        return achieve_count;
    }

    public String getAchieve_event() {
        return achieve_event;
    }

    public List<BBSAchieveObj> getAchieves() {
        return achieves;
    }

    public String getFaq() {
        return faq;
    }

    public String getMission_event() {
        return mission_event;
    }

    public String getTotal_count() {
        return total_count;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }
}
