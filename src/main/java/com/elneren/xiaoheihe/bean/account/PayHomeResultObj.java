package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class PayHomeResultObj implements Serializable {
    private String avartar;
    private String coin;
    private String diamond;
    private List<PriceItemObj> items;
    private String ixrilin_id;
    private String notify_msg;
    private String show_ali_pay;
    private String show_wx_pay;
    private String tips;
    private String username;

    public String getAvartar() {
        return avartar;
    }

    public String getCoin() {
        return coin;
    }

    public String getDiamond() {
        return diamond;
    }

    public List<PriceItemObj> getItems() {
        return items;
    }

    public String getIxrilin_id() {
        return ixrilin_id;
    }

    public String getNotify_msg() {
        return notify_msg;
    }

    public String getShow_ali_pay() {
        return show_ali_pay;
    }

    public String getShow_wx_pay() {
        return show_wx_pay;
    }

    public String getTips() {
        return tips;
    }

    public String getUsername() {
        return username;
    }
}
