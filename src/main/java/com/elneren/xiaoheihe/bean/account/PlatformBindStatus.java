package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class PlatformBindStatus implements Serializable {
    private boolean bindEpic;
    private boolean bindHardware;
    private boolean bindPSN;
    private boolean bindSteam;
    private boolean bindSwitch;
    private boolean bindXbox;

    public boolean isBindEpic() {
        return bindEpic;
    }

    public void setBindEpic(boolean bindEpic) {
        this.bindEpic = bindEpic;
    }

    public boolean isBindHardware() {
        return bindHardware;
    }

    public void setBindHardware(boolean bindHardware) {
        this.bindHardware = bindHardware;
    }

    public boolean isBindPSN() {
        return bindPSN;
    }

    public void setBindPSN(boolean bindPSN) {
        this.bindPSN = bindPSN;
    }

    public boolean isBindSteam() {
        return bindSteam;
    }

    public void setBindSteam(boolean bindSteam) {
        this.bindSteam = bindSteam;
    }

    public boolean isBindSwitch() {
        return bindSwitch;
    }

    public void setBindSwitch(boolean bindSwitch) {
        this.bindSwitch = bindSwitch;
    }

    public boolean isBindXbox() {
        return bindXbox;
    }

    public void setBindXbox(boolean bindXbox) {
        this.bindXbox = bindXbox;
    }
}
