package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameDiscountListObj implements Serializable {
    private String datetime;
    private String description;
    private List<GameObj> game_list;
    private boolean show_all;

    public String getDatetime() {
        return datetime;
    }

    public String getDescription() {
        return description;
    }

    public List<GameObj> getGame_list() {
        return game_list;
    }

    public boolean getShow_all() {
        return show_all;
    }

    public void setShow_all(boolean show_all) {
        this.show_all = show_all;
    }
}
