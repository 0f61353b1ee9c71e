package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class BalanceCheckResultObj implements Serializable {
    private String balance;
    private String rmb;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }
}
