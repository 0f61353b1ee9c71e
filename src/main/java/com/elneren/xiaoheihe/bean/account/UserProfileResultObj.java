package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class UserProfileResultObj implements Serializable {
    private AccountDetailObj account_detail;

    public AccountDetailObj getAccount_detail() {
        return account_detail;
    }
}
