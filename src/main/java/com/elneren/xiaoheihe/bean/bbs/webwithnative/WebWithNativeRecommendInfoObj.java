package com.elneren.xiaoheihe.bean.bbs.webwithnative;

import java.io.Serializable;

public class WebWithNativeRecommendInfoObj implements Serializable {
    private String negative_info;
    private String positive_info;

    public String getNegative_info() {
        return negative_info;
    }

    public String getPositive_info() {
        return positive_info;
    }
}
