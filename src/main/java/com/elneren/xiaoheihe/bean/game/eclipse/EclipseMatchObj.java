package com.elneren.xiaoheihe.bean.game.eclipse;

import java.io.Serializable;

public class EclipseMatchObj implements Serializable {
    private String mode;
    private String result;
    private String time_desc;

    public String getMode() {
        return mode;
    }

    public String getResult() {
        return result;
    }

    public String getTime_desc() {
        return time_desc;
    }
}
