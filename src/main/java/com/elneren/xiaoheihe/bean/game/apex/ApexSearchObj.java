package com.elneren.xiaoheihe.bean.game.apex;

import java.io.Serializable;
import java.util.List;

public class ApexSearchObj implements Serializable {
    private List<ApexSearchPlayerObj> player_list;

    public List<ApexSearchPlayerObj> getPlayer_list() {
        return player_list;
    }
}
