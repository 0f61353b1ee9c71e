package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameBundleObj implements Serializable {
    private String bundle_id;
    private String game_count;
    private String h_src;
    private String image;
    private GamePriceObj ixrilin_price;
    private String name;
    private List<String> platforms_url;
    private GamePriceObj price;
    private String type;

    public String getBundle_id() {
        return bundle_id;
    }

    public String getGame_count() {
        return game_count;
    }

    public String getH_src() {
        return h_src;
    }

    public String getImage() {
        return image;
    }

    public GamePriceObj getIxrilin_price() {
        return ixrilin_price;
    }

    public String getName() {
        return name;
    }

    public List<String> getPlatforms_url() {
        return platforms_url;
    }

    public GamePriceObj getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
