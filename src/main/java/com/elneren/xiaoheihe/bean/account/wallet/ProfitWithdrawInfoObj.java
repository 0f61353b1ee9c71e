package com.elneren.xiaoheihe.bean.account.wallet;

import java.io.Serializable;

public class ProfitWithdrawInfoObj implements Serializable {
    private String create_at;
    private String desc;
    private String way;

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
