package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class GeneralSearchInfo implements Serializable {
    private String info;
    private String report_id;
    private String showDivider;

    public String getInfo() {
        return info;
    }

    public String getReport_id() {
        return report_id;
    }

    public String getShowDivider() {
        return showDivider;
    }
}
