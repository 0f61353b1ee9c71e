package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

/** An item of the market's lists: a Steam item (assetid) in an inventory, a sku on sale, an order or a bargain. */
public class TradeSkuObj implements Serializable {
    private String sku_id;
    private String spu_id;
    private String assetid;
    private String order_id;
    private String name;
    private String img;
    private String price;
    private String state_desc;

    public String getSku_id() {
        return sku_id;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public String getAssetid() {
        return assetid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getState_desc() {
        return state_desc;
    }
}
