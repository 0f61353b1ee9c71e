package com.elneren.xiaoheihe.bean.account.wallet;

import java.io.Serializable;

public class ProfitWithdrawInfoObj implements Serializable {
    private String amount;
    private String color;
    private String create_at;
    private String desc;
    private String way;

    public String getAmount() {
        return amount;
    }

    public String getColor() {
        return color;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getWay() {
        return way;
    }
}
