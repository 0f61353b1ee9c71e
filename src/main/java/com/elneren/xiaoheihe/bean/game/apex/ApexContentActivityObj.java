package com.elneren.xiaoheihe.bean.game.apex;

import java.io.Serializable;

public class ApexContentActivityObj extends ApexContentBaseObj implements Serializable {
    private String activity_id;
    private String maxjia;
    private int need_bind_steam_id;
    private int need_login;
    private String title;
    private String icon_url;

    public String getActivity_id() {
        return activity_id;
    }

    public String getMaxjia() {
        return maxjia;
    }

    public int getNeed_bind_steam_id() {
        return need_bind_steam_id;
    }

    public int getNeed_login() {
        return need_login;
    }
}
