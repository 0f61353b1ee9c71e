package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;
import java.util.List;

public class PUBGFamousResultObj implements Serializable {
    private List<PUBGFamousPlayerObj> player_list;

    public List<PUBGFamousPlayerObj> getPlayer_list() {
        return player_list;
    }
}
