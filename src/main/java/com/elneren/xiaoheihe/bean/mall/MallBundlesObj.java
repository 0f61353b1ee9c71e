package com.elneren.xiaoheihe.bean.mall;

import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;

import java.io.Serializable;
import java.util.List;

public class MallBundlesObj implements Serializable {
    private String appid;
    private String game_img;
    private String game_name;
    private String order_status_desc;
    private String package_id;
    private String package_name;
    private Object platform;
    private MallPriceObj price;
    private String session;
    private List<MallSkuObj> skus;
    private SteamIdInfoObj steam_info;

    public String getAppid() {
        return appid;
    }

    public String getGame_img() {
        return game_img;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public Object getPlatform() {
        return platform;
    }

    public MallPriceObj getPrice() {
        return price;
    }

    public String getSession() {
        return session;
    }

    public List<MallSkuObj> getSkus() {
        return skus;
    }

    public SteamIdInfoObj getSteam_info() {
        return steam_info;
    }
}
