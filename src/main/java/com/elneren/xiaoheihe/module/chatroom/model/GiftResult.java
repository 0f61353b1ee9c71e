/*
 * Bundles a list of GiftObj items with the hcoin and hdiamond balances, which are kept as strings
 * and not parsed here.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class GiftResult implements Serializable {
    private String hcoin;
    private String hdiamond;
    /**
     * Stored and returned by reference, so callers share this list with the object.
     */
    private List<GiftObj> items;

    public String getHcoin() {
        return hcoin;
    }

    public String getHdiamond() {
        return hdiamond;
    }

    public List<GiftObj> getItems() {
        return items;
    }

    public void setHcoin(String hcoin) {
        this.hcoin = hcoin;
    }

    public void setHdiamond(String hdiamond) {
        this.hdiamond = hdiamond;
    }

    public void setItems(List<GiftObj> items) {
        this.items = items;
    }

    private static final long serialVersionUID = -7315974008347851948L;
}
