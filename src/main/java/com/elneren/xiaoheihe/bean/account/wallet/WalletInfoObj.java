package com.elneren.xiaoheihe.bean.account.wallet;

import java.io.Serializable;

public class WalletInfoObj implements Serializable {
    private String hcoin;
    private String hbalance;
    private String profit;

    public String getHcoin() {
        return hcoin;
    }

    public String getHbalance() {
        return hbalance;
    }

    public String getProfit() {
        return profit;
    }
}
