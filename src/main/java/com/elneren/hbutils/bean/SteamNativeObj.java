package com.elneren.hbutils.bean;

import java.io.Serializable;

public class SteamNativeObj implements Serializable {
    private String steamid;

    public String getSteamid() {
        return steamid;
    }
}
