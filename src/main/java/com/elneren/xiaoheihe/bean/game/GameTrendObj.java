package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZTrendObj;

import java.io.Serializable;
import java.util.List;

/** A trend chart of the stats pages: the figures it can show (attrs) and its points (data). */
public class GameTrendObj implements Serializable {
    private List<KeyDescObj> attrs;
    private List<CODWZTrendObj> data;

    public List<KeyDescObj> getAttrs() {
        return attrs;
    }

    public List<CODWZTrendObj> getData() {
        return data;
    }
}
