package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

/** A game's reservation: how many reserved, whether a phone number is asked, and the number proposed. */
public class GameSubscribeInfoObj implements Serializable {
    private String count;
    private String need_phonenum;
    private String sub_default;

    public String getCount() {
        return count;
    }

    public String getNeed_phonenum() {
        return need_phonenum;
    }

    public String getSub_default() {
        return sub_default;
    }
}
