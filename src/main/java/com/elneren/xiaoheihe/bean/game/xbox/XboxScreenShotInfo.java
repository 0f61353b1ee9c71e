package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;

public class XboxScreenShotInfo implements Serializable {
    // Read by the screenshot rows (XboxScreenShotViewHolderBinder).
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
