/*
 * Records one gift event: the gift details as a GiftRecordInfo, an IxrilinInfoObj, and the count
 * and send time kept as strings.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * field change alters it.
 */
public class GiftRecordObj implements Serializable {
    private String count;
    private GiftRecordInfo gift_info;
    private IxrilinInfoObj ixrilin_info;
    private String send_time;

    public String getCount() {
        return count;
    }

    public GiftRecordInfo getGift_info() {
        return gift_info;
    }

    public IxrilinInfoObj getIxrilin_info() {
        return ixrilin_info;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setGift_info(GiftRecordInfo gift_info) {
        this.gift_info = gift_info;
    }

    public void setIxrilin_info(IxrilinInfoObj ixrilin_info) {
        this.ixrilin_info = ixrilin_info;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
