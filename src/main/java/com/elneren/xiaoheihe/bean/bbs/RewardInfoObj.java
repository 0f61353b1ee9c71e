package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.account.User;

import java.io.Serializable;

public class RewardInfoObj implements Serializable {
    private Object custom_mi_coin;
    private String max_pay_coin;
    private String min_pay_coin;
    private String pay_items;
    private User user;

    public Object getCustom_mi_coin() {
        return custom_mi_coin;
    }

    public String getMax_pay_coin() {
        return max_pay_coin;
    }

    public String getMin_pay_coin() {
        return min_pay_coin;
    }

    public String getPay_items() {
        return pay_items;
    }

    public User getUser() {
        return user;
    }
}
