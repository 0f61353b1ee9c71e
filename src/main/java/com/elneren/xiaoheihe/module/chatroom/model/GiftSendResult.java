/*
 * Result of sending a gift: the GiftObj that was sent, a GiftBenefitObj and a list of user id
 * strings, read and written through plain accessors.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户送出礼物的结果
 */
public class GiftSendResult implements Serializable {
    private GiftObj gift;
    private GiftBenefitObj benefit;
    private List<String> userids;

    public GiftBenefitObj getBenefit() {
        return benefit;
    }

    public GiftObj getGift() {
        return gift;
    }

    public List<String> getUserids() {
        return userids;
    }

    public void setBenefit(GiftBenefitObj benefit) {
        this.benefit = benefit;
    }

    public void setGift(GiftObj gift) {
        this.gift = gift;
    }

    public void setUserids(List<String> userids) {
        this.userids = userids;
    }

    /**
     * Keep this value unchanged so previously serialized results still deserialize.
     */
    private static final long serialVersionUID = -3597543412816092411L;
}
