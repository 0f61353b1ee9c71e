package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;
import java.util.ArrayList;

public class XboxScreenShotInfoWrapper implements Serializable {
    private String count;
    private ArrayList<XboxScreenShotInfo> list;

    public String getCount() {
        return count;
    }

    public ArrayList<XboxScreenShotInfo> getList() {
        return list;
    }
}
