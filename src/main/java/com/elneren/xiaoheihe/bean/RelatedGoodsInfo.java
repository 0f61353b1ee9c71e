package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.mall.MallProductObj;

import java.io.Serializable;

public class RelatedGoodsInfo implements Serializable {
    private String duration;
    private MallProductObj good;
    private String related_goods_num_desc;

    public String getDuration() {
        return duration;
    }

    public MallProductObj getGood() {
        return good;
    }

    public String getRelated_goods_num_desc() {
        return related_goods_num_desc;
    }
}
