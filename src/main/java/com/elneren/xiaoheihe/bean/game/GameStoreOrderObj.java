package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameStoreOrderObj implements Serializable {
    private String appid;
    private String buy_type;
    private String buy_type_desc;
    private String cart_id;
    private boolean checked;
    private String game_img;
    private String game_name;
    private GamePriceObj ixrilin_price;
    private String package_id;
    private String package_title;
    private String vaild_desc;
    private String valid;

    public String getAppid() {
        return appid;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public String getBuy_type_desc() {
        return buy_type_desc;
    }

    public String getCart_id() {
        return cart_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getGame_img() {
        return game_img;
    }

    public String getGame_name() {
        return game_name;
    }

    public GamePriceObj getIxrilin_price() {
        return ixrilin_price;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_title() {
        return package_title;
    }

    public String getVaild_desc() {
        return vaild_desc;
    }

    public String getValid() {
        return valid;
    }
}
