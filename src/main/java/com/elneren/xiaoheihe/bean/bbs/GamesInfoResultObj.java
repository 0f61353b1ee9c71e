package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class GamesInfoResultObj implements Serializable {
    private List<Object> base_infos;

    public List<Object> getBase_infos() {
        return base_infos;
    }
}
