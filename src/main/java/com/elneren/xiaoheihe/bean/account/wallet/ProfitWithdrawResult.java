package com.elneren.xiaoheihe.bean.account.wallet;

import java.io.Serializable;

public class ProfitWithdrawResult implements Serializable {
    private String history;

    public String getHistory() {
        return history;
    }
}
