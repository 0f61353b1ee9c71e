package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnKVObj implements Serializable {
    private String icon;
    private String k;
    private String score;
    private String type;
    private String v;

    public String getIcon() {
        return icon;
    }

    public String getK() {
        return k;
    }

    public String getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public String getV() {
        return v;
    }
}
