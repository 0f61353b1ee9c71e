package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;

public class XboxScreenShotInfoWrapper implements Serializable {
    private String count;
    private Object list;

    public String getCount() {
        return count;
    }

    public Object getList() {
        return list;
    }
}
