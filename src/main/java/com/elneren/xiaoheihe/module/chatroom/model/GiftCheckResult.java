/*
 * Result of checking a gift purchase: coin and diamond balances, the gift price with its price
 * type, and payment parameters in a MallHeaderObj. The numeric fields are primitive ints, so any
 * value absent from the response reads as 0 rather than null. pricetype is a free string, so
 * callers compare it by value.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.xiaoheihe.bean.mall.MallHeaderObj;

import java.io.Serializable;

public class GiftCheckResult implements Serializable {
    private static final long serialVersionUID = 7150818474867409023L;
    /**
     * coin : 0
     * price : 2
     * pricetype : minigame_diamond
     * pay_info : {"buy_info":"","prepay_id":"","time_stamp":"","nonce_str":"","package_value":"","sign":"","sign_type":"","app_id":"","coin_name":"","coin_flow":"","activity_product_id":""}
     * diamond : 0
     */

    private int coin;
    private int price;
    private String pricetype;
    private MallHeaderObj pay_info;
    private int diamond;

    public int getCoin() {
        return coin;
    }

    public int getDiamond() {
        return diamond;
    }

    public MallHeaderObj getPay_info() {
        return pay_info;
    }

    public int getPrice() {
        return price;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setPay_info(MallHeaderObj pay_info) {
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

}
