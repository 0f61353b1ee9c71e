package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallProductObj implements Serializable {
    private List<String> flags;
    private MallGameInfoObj game_info;
    private String h_src;
    private String head_image;
    private String is_large_image;
    private String name;
    private MallPriceObj price;
    private String report_id;
    private String sale_prefix;
    private String sku_id;

    public List<String> getFlags() {
        return flags;
    }

    public MallGameInfoObj getGame_info() {
        return game_info;
    }

    public String getH_src() {
        return h_src;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getIs_large_image() {
        return is_large_image;
    }

    public String getName() {
        return name;
    }

    public MallPriceObj getPrice() {
        return price;
    }

    public String getReport_id() {
        return report_id;
    }

    public String getSale_prefix() {
        return sale_prefix;
    }

    public String getSku_id() {
        return sku_id;
    }
}
