package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallRegisterOrderObj implements Serializable {
    private String appid;
    private String balance;
    private String game_price;
    private String package_id;
    private List<MallOrderParamObj> params;
    private long session;
    private String source;
    private String steam_id;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGame_price(String game_price) {
        this.game_price = game_price;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public List<MallOrderParamObj> getParams() {
        return params;
    }

    public void setParams(List<MallOrderParamObj> params) {
        this.params = params;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSteam_id(String steam_id) {
        this.steam_id = steam_id;
    }

    public void setSession(long session) {
        this.session = session;
    }
}
