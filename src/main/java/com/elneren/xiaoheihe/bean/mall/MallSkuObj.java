package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallSkuObj implements Serializable {
    private String cat_value;
    private int desire_count;
    private MallGameInfoObj game_info;
    private String h_src;
    private String head_image;
    private String head_img;
    private String max_count;
    private String name;
    private MallPriceObj price;
    private MallSkuSaleObj sale;
    private String sale_state;
    private String sku_id;
    private Object unit;

    public String getCat_value() {
        return cat_value;
    }

    public int getDesire_count() {
        return desire_count;
    }

    public void setDesire_count(int desire_count) {
        this.desire_count = desire_count;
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

    public String getHead_img() {
        return head_img;
    }

    public String getMax_count() {
        return max_count;
    }

    public String getName() {
        return name;
    }

    public MallPriceObj getPrice() {
        return price;
    }

    public MallSkuSaleObj getSale() {
        return sale;
    }

    public String getSale_state() {
        return sale_state;
    }

    public String getSku_id() {
        return sku_id;
    }

    public Object getUnit() {
        return unit;
    }
}
