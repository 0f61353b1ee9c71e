/*
 * Gift statistics: diamond and hcoin totals kept as strings, plus a list of GiftRecordObj items,
 * the same record type used by GiftRecordResult.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class GiftStatisticResult implements Serializable {
    private static final long serialVersionUID = -7221286607590410083L;
    private String diamond;
    private String hcoin;
    /**
     * Null until set; the setter stores the given list itself, not a copy.
     */
    private List<GiftRecordObj> items;

    public String getDiamond() {
        return diamond;
    }

    public String getHcoin() {
        return hcoin;
    }

    public List<GiftRecordObj> getItems() {
        return items;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setHcoin(String hcoin) {
        this.hcoin = hcoin;
    }

    public void setItems(List<GiftRecordObj> items) {
        this.items = items;
    }
}
