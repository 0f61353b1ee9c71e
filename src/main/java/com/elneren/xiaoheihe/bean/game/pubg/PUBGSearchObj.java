package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;
import java.util.List;

public class PUBGSearchObj implements Serializable {
    private List<PUBGPlayerObj> players;

    public List<PUBGPlayerObj> getPlayers() {
        return players;
    }
}
