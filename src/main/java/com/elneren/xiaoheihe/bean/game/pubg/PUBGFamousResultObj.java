package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;
import java.util.List;

public class PUBGFamousResultObj implements Serializable {
    private List<Object> player_list;

    public List<Object> getPlayer_list() {
        return player_list;
    }
}
