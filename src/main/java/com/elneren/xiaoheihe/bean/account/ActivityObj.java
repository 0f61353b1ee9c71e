package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.game.r6.R6ContentBaseObj;

import java.io.Serializable;

/** An activity; also a card of the R6 page's content list. */
public class ActivityObj extends R6ContentBaseObj implements Serializable {
    private String activity_id;
    private String icon_url;
    private String maxjia;
    private int need_bind_steam_id;
    private int need_login;
    private String title;

    public String getActivity_id() {
        return activity_id;
    }

    public String getIcon_url() {
        return icon_url;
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

    public String getTitle() {
        return title;
    }
}
