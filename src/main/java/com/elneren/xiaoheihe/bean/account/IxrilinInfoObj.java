package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class IxrilinInfoObj implements Serializable {
    private String avartar;
    private List<Object> medals;
    private String userid;
    private String username;

    public String getAvartar() {
        return avartar;
    }

    public List<Object> getMedals() {
        return medals;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
