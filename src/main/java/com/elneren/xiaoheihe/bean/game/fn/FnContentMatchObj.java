package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnContentMatchObj extends FnContentBaseObj implements Serializable {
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
