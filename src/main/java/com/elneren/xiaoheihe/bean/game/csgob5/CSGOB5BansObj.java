package com.elneren.xiaoheihe.bean.game.csgob5;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class CSGOB5BansObj implements Serializable {
    private List<KeyDescObj> list;

    public List<KeyDescObj> getList() {
        return list;
    }
}
