package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallCouponGuideObj implements Serializable {
    private String primary_id;

    public String getPrimary_id() {
        return primary_id;
    }
}
