package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class HomeDataObj implements Serializable {
    private AccountDetailObj account_detail;
    private BBSInfoObj bbs_info;

    public AccountDetailObj getAccount_detail() {
        return account_detail;
    }

    public BBSInfoObj getBbs_info() {
        return bbs_info;
    }
}
