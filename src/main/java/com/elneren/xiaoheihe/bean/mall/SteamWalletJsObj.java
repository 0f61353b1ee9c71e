package com.elneren.xiaoheihe.bean.mall;

import com.elneren.xiaoheihe.bean.game.SteamAcceptGameParams;

import java.io.Serializable;

public class SteamWalletJsObj implements Serializable {
    private SteamAcceptGameParams addfreelicense_epic;
    private Object fast_balance;
    private SteamAcceptGameParams steam_proxy;

    public SteamAcceptGameParams getAddfreelicense_epic() {
        return addfreelicense_epic;
    }

    public Object getFast_balance() {
        return fast_balance;
    }

    public SteamAcceptGameParams getSteam_proxy() {
        return steam_proxy;
    }
}
