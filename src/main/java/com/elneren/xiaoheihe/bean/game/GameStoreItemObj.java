package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameStoreItemObj implements Serializable {
    private String appid;
    private String game_img;
    private String game_name;
    private String game_type;
    private String h_src;
    private String is_owned;
    private GamePriceObj ixrilin_price;
    private List<GamePlatformInfoObj> platforms;
    private List<String> platforms_url;
    private GamePriceObj price;
    private String state;

    public String getAppid() {
        return appid;
    }

    public String getGame_img() {
        return game_img;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getH_src() {
        return h_src;
    }

    public String getIs_owned() {
        return is_owned;
    }

    public GamePriceObj getIxrilin_price() {
        return ixrilin_price;
    }

    public List<GamePlatformInfoObj> getPlatforms() {
        return platforms;
    }

    public List<String> getPlatforms_url() {
        return platforms_url;
    }

    public GamePriceObj getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }
}
