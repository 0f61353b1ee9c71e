package com.elneren.xiaoheihe.bean.account.steaminfo;

import com.elneren.xiaoheihe.bean.account.SignDateObj;

import java.io.Serializable;
import java.util.List;

public class SignListResultObj implements Serializable {
    private String replenish_desc;
    private List<SignDateObj> sign_list;

    public String getReplenish_desc() {
        return replenish_desc;
    }

    public List<SignDateObj> getSign_list() {
        return sign_list;
    }
}
