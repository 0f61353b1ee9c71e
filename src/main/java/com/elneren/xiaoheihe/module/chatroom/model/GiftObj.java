/*
 * Serializable description of one gift: id, name, image, description, price and price type, effect
 * url and level, charm and contribution values, a count, batch options and the pack it belongs to.
 * equals compares only giftid and pack_info, so two objects that differ in count, price or effect
 * are still equal. ChannelData finds a gift's effect by giftid, and GiftMessageInfo relies on
 * equals plus a separate count check to detect a streak.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class GiftObj implements Serializable {

    private static final long serialVersionUID = -4262668818921120826L;
    /**
     * price : 0
     * effect_level : null
     * describe : 这是一个礼物 测试
     * contribution : 0
     * pack_info : {"id":23,"name":"test"}
     * count : null
     * effect_url : null
     * pricetype : HM10
     * name : 爱你
     */

    private int charm;
    private int contribution;

    /**
     * Price is a string while charm and contribution are ints, so price needs parsing before any
     * arithmetic.
     */
    private String price;
    /**
     * Boxed, so it stays null when the response leaves it null, as effect_level and count do in
     * the sample above.
     */
    private Integer effect_level;
    private String describe;
    private String giftimg;
    private String name;
    private String giftid;
    private Integer count;
    private String effect_url;
    private String pricetype;
    private List<GiftBatchObj> batch;
    private GiftPackObj pack_info;

    public List<GiftBatchObj> getBatch() {
        return batch;
    }

    public int getCharm() {
        return charm;
    }

    public int getContribution() {
        return contribution;
    }

    public Integer getCount() {
        return count;
    }

    public String getDescribe() {
        return describe;
    }

    public Integer getEffect_level() {
        return effect_level;
    }

    public String getEffect_url() {
        return effect_url;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public String getName() {
        return name;
    }

    public GiftPackObj getPack_info() {
        return pack_info;
    }

    public String getPrice() {
        return price;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setBatch(List<GiftBatchObj> batch) {
        this.batch = batch;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEffect_level(Integer effect_level) {
        this.effect_level = effect_level;
    }

    public void setEffect_url(String effect_url) {
        this.effect_url = effect_url;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPack_info(GiftPackObj pack_info) {
        this.pack_info = pack_info;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    /**
     * Two gifts are equal when both giftid and pack_info are equal, with null equal only to null;
     * the pack comparison rests on GiftPackObj.equals. E.g. gift id 5 in pack 23 equals another
     * gift id 5 in pack 23 even if their counts differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GiftObj giftObj = (GiftObj) o;

        boolean giftIdEquals = giftid != null ? giftid.equals(giftObj.giftid) : giftObj.giftid == null;

        if (!giftIdEquals) {
            return false;
        }

        boolean giftPackEquals = pack_info != null ? pack_info.equals(giftObj.pack_info) : giftObj.pack_info == null;

        return giftPackEquals;
    }
}
