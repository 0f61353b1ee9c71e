package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;

public class CassetteListResult implements Serializable {
    private Object list;

    public Object getList() {
        return list;
    }
}
