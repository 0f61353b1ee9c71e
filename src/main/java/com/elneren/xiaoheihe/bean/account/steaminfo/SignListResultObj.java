package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;
import java.util.List;

public class SignListResultObj implements Serializable {
    private String replenish_desc;
    private List<Object> sign_list;

    public String getReplenish_desc() {
        return replenish_desc;
    }

    public List<Object> getSign_list() {
        return sign_list;
    }
}
