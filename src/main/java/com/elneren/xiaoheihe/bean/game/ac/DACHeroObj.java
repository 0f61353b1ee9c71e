package com.elneren.xiaoheihe.bean.game.ac;

import java.io.Serializable;

public class DACHeroObj implements Serializable {
    private String chess_id;
    private String icon_img;
    private String name;

    public String getChess_id() {
        return chess_id;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public String getName() {
        return name;
    }
}
