/*
 * Plain serializable data holder for a charging feature: balance and charge count kept as strings,
 * a charged flag, and a list of selectable charge amounts, all read and written through accessors
 * with no validation.
 */
package com.elneren.data.bean.community;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 充电宝bean
 */
public class LinkBatteryObj implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4532108020729299694L;
    @Deprecated
    private String enabled;  // true or false 是否开启
    private String balance;     // 剩余的金额
    private String count;   // 充电的次数
    /**
     * A primitive, so it reads false when never set, unlike the String and List fields, which stay
     * null.
     */
    private boolean charged;
    /**
     * getCharge_limits returns this same list reference, so changes made by a caller are seen by
     * this object too.
     */
    private List<Integer> charge_limits;    // 可选的充电额列表

    public String getBalance() {
        return balance;
    }

    @Deprecated
    public String getEnabled() {
        return enabled;
    }

    public String getCount() {
        return count;
    }

    public boolean getCharged() {
        return charged;
    }

    public List<Integer> getCharge_limits() {
        return charge_limits;
    }

    @Deprecated
    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCharged(boolean charged) {
        this.charged = charged;
    }

    public void setCharge_limits(List<Integer> charge_limits) {
        this.charge_limits = charge_limits;
    }
}
