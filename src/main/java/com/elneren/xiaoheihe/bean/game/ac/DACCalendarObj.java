package com.elneren.xiaoheihe.bean.game.ac;

import java.io.Serializable;

public class DACCalendarObj implements Serializable {
    private String count;
    private String daytime;

    public String getCount() {
        return count;
    }

    public String getDaytime() {
        return daytime;
    }
}
