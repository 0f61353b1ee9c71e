package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallGameInfoObj implements Serializable {
    private String appid;
    private String game_type;
    private String hs_inventory;
    private String package_id;

    public String getAppid() {
        return appid;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getHs_inventory() {
        return hs_inventory;
    }

    public String getPackage_id() {
        return package_id;
    }
}
