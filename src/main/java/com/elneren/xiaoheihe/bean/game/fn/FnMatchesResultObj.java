package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;
import java.util.List;

public class FnMatchesResultObj implements Serializable {
    private List<FnContentMatchObj> matches;

    public List<FnContentMatchObj> getMatches() {
        return matches;
    }
}
