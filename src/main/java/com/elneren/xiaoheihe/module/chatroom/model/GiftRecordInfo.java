/*
 * Describes the gift inside a gift record: name, image and count as strings, plus charm and
 * contribution as ints that default to 0 when never set.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;

public class GiftRecordInfo implements Serializable {
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int charm;

    private int contribution;

    private String count;

    private String giftimg;

    private String name;

    public int getCharm() {
        return charm;
    }

    public int getContribution() {
        return contribution;
    }

    public String getCount() {
        return count;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public String getName() {
        return name;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Explicit version id for Java serialization; keep it unless a change must break compatibility
     * with stored forms.
     */
    private static final long serialVersionUID = -6453319483076798320L;

}
