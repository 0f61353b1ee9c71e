/*
 * Serializable profile of one chat room user: bbs user info, coin and diamond balances, profit,
 * payment url and type, and medals. Per the field notes, the balances come only for the viewer's
 * own profile and the profit and payment fields only for an anchor, so callers must expect them
 * null otherwise. Amounts are held as strings, so any arithmetic needs parsing first.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class ChatroomUserProfile implements Serializable {
    private static final long serialVersionUID = 1395941572546081L;
    private BBSUserInfoObj ixrilin_info;// Object bbs用户信息
    private String hcoin;//	若当前用户为自己，则包含
    private String hdiamond;// 若当前用户为自己，则包含
    private String profit;//	若当前用户为主播，则包含
    private String pay_url;//	若当前用户为主播，则不为null
    private String pay_type;//	若当前用户为主播，则不为null
    private List<ChatroomMedal> medals;// Object 徽章信息列表

    public BBSUserInfoObj getIxrilin_info() {
        return ixrilin_info;
    }

    public void setIxrilin_info(BBSUserInfoObj ixrilin_info) {
        this.ixrilin_info = ixrilin_info;
    }

    public String getHcoin() {
        return hcoin;
    }

    public void setHcoin(String hcoin) {
        this.hcoin = hcoin;
    }

    public String getHdiamond() {
        return hdiamond;
    }

    public void setHdiamond(String hdiamond) {
        this.hdiamond = hdiamond;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public List<ChatroomMedal> getMedals() {
        return medals;
    }

    public void setMedals(List<ChatroomMedal> medals) {
        this.medals = medals;
    }
}
