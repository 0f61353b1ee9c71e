package com.elneren.xiaoheihe.bean.mall.logistics;

import java.io.Serializable;

public class ExpressTrailObj implements Serializable {
    private String status;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
