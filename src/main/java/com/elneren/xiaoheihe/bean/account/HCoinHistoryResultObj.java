package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class HCoinHistoryResultObj implements Serializable {
    private List<HCoinHistoryObj> history;

    public List<HCoinHistoryObj> getHistory() {
        return history;
    }
}
