package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

/**
 * The ability radar of a stats page: its axes (key: the name, value: the score out of 100) and
 * the tip shown under it.
 */
public class GameRadarObj implements Serializable {
    private List<KeyDescObj> data;
    private String tips;
    private String tips_title;

    public List<KeyDescObj> getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public String getTips_title() {
        return tips_title;
    }
}
