package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class InterestProfileGroupObj implements Serializable {
    private String custom_checked;
    private String group_name;

    public String getCustom_checked() {
        return custom_checked;
    }

    public void setCustom_checked(String custom_checked) {
        this.custom_checked = custom_checked;
    }

    public String getGroup_name() {
        return group_name;
    }
}
