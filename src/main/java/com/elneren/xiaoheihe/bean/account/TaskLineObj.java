package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class TaskLineObj implements Serializable {
    private List<Object> award_desc_v2;
    private String desc;
    private String finish_cnt;
    private String gradient_color;
    private Object maxjia;
    private String state;
    private String state_desc;
    private String title;
    private String total_cnt;

    public List<Object> getAward_desc_v2() {
        return award_desc_v2;
    }

    public String getDesc() {
        return desc;
    }

    public String getFinish_cnt() {
        return finish_cnt;
    }

    public String getGradient_color() {
        return gradient_color;
    }

    public Object getMaxjia() {
        return maxjia;
    }

    public String getState() {
        return state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_cnt() {
        return total_cnt;
    }
}
