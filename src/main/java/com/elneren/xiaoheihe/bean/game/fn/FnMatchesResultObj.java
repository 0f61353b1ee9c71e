package com.elneren.xiaoheihe.bean.game.fn;

import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;

import java.io.Serializable;
import java.util.List;

public class FnMatchesResultObj implements Serializable {
    private List<DACMatchObj> matches;

    public List<DACMatchObj> getMatches() {
        return matches;
    }
}
