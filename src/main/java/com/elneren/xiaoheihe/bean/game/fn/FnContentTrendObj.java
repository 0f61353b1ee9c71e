package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnContentTrendObj extends FnContentBaseObj implements Serializable {
    private String desc;
    /** The point's value in each mode. */
    private String solo;
    private String duo;
    private String squad;

    public String getSolo() {
        return solo;
    }

    public String getDuo() {
        return duo;
    }

    public String getSquad() {
        return squad;
    }

    public String getDesc() {
        return desc;
    }
}
