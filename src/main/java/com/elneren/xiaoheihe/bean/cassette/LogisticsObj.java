package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;

/** A carrier the cartridge can be shipped with: its code and name. */
public class LogisticsObj implements Serializable {
    private String code;
    private String desc;

    public LogisticsObj(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
