package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class GameUserNumObj implements Serializable {
    private List<KeyDescObj> game_data;
    private List<GamePeakValueObj> peak_values;
    private String peak_values_desc;

    public List<KeyDescObj> getGame_data() {
        return game_data;
    }

    public List<GamePeakValueObj> getPeak_values() {
        return peak_values;
    }

    public String getPeak_values_desc() {
        return peak_values_desc;
    }
}
