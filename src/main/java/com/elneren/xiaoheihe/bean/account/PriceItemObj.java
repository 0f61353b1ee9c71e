package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class PriceItemObj implements Serializable {
    private String value;
    private String icon;

    private String checked;
    private String desc;
    private String price;
    private String title;

    public String getChecked() {
        return checked;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }
}
