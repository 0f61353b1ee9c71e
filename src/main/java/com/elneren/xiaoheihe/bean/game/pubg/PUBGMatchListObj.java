package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;
import java.util.List;

/** A page of a PUBG player's matches (game/pubg/get_player_matches/). */
public class PUBGMatchListObj implements Serializable {
    private List<PUBGMatchObj> matches;

    public List<PUBGMatchObj> getMatches() {
        return matches;
    }
}
