package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

/**
 * The account as the server returns it and as it is stored on the device.
 */
public class User implements Serializable {
    private boolean loginFlag;
    private String pkey;
    private String userid;
    private String phonenum;

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
}
