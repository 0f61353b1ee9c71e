package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;
import java.util.ArrayList;

public class XboxGameInfoWrapper implements Serializable {
    private String count;
    private ArrayList<XboxGameInfo> list;

    public String getCount() {
        return count;
    }

    public ArrayList<XboxGameInfo> getList() {
        return list;
    }
}
