package com.elneren.xiaoheihe.bean.game.nswitch;

import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;

import java.io.Serializable;

public class SwitchFriendInfo implements Serializable {
    private IxrilinInfoObj ixrilin;
    private SwitchAccountInfo switch_account_info;

    public IxrilinInfoObj getIxrilin() {
        return ixrilin;
    }

    public SwitchAccountInfo getSwitch_account_info() {
        return switch_account_info;
    }
}
