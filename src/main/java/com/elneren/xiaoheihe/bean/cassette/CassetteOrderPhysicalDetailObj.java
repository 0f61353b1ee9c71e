package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;

public class CassetteOrderPhysicalDetailObj implements Serializable {
    private String consignee_address;
    private String name;
    private String time_left;

    public String getConsignee_address() {
        return consignee_address;
    }

    public String getName() {
        return name;
    }

    public String getTime_left() {
        return time_left;
    }
}
