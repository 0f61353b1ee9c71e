package com.elneren.xiaoheihe.bean.game.ow;

import com.elneren.xiaoheihe.bean.account.PriceItemObj;

import java.io.Serializable;
import java.util.List;

public class OWAccountInfo implements Serializable {
    private List<PriceItemObj> items;
    private String masthead;
    private String nickname;
    private String player_id;
    private String season;

    public List<PriceItemObj> getItems() {
        return items;
    }

    public String getMasthead() {
        return masthead;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getSeason() {
        return season;
    }
}
