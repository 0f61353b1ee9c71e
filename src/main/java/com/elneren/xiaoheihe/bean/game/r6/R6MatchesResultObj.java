package com.elneren.xiaoheihe.bean.game.r6;

import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;

import java.io.Serializable;
import java.util.List;

public class R6MatchesResultObj implements Serializable {
    private List<DACMatchObj> matches;

    public List<DACMatchObj> getMatches() {
        return matches;
    }
}
