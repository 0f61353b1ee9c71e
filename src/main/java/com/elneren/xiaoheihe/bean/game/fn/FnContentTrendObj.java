package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnContentTrendObj extends FnContentBaseObj implements Serializable {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
