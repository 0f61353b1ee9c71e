package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

/** A player's career figures on the stats pages: the header cells and the full overview grid. */
public class GameCareerObj implements Serializable {
    private List<KeyDescObj> header;
    private List<KeyDescObj> overview;

    public List<KeyDescObj> getHeader() {
        return header;
    }

    public List<KeyDescObj> getOverview() {
        return overview;
    }
}
