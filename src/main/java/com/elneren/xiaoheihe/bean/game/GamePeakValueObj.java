package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePeakValueObj implements Serializable {
    private String peak_value;
    private String time;

    public String getPeak_value() {
        return peak_value;
    }

    public String getTime() {
        return time;
    }
}
