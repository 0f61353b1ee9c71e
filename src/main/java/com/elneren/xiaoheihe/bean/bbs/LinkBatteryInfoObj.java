/*
 * Wraps a single LinkBatteryObj in the battery field and exposes it through a plain getter and
 * setter with no other logic.
 */
package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.data.bean.community.LinkBatteryObj;
import com.meituan.robust.ChangeQuickRedirect;

public class LinkBatteryInfoObj {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinkBatteryObj battery;

    public LinkBatteryObj getBattery() {
        return battery;
    }

    public void setBattery(LinkBatteryObj battery) {
        this.battery = battery;
    }
}
