package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;
import java.util.List;

public class R6MatchesResultObj implements Serializable {
    private List<R6ContentMatchObj> matches;

    public List<R6ContentMatchObj> getMatches() {
        return matches;
    }
}
