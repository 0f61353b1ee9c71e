package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameBindInfoObj implements Serializable {
    private String aco_url;
    private List<BindInfoObj> bind_infos;

    public String getAco_url() {
        return aco_url;
    }

    public List<BindInfoObj> getBind_infos() {
        return bind_infos;
    }
}
