package com.elneren.xiaoheihe.bean.account.wallet;

import java.io.Serializable;
import java.util.List;

public class ProfitWithdrawResult implements Serializable {
    private List<ProfitWithdrawInfoObj> history;

    public List<ProfitWithdrawInfoObj> getHistory() {
        return history;
    }
}
