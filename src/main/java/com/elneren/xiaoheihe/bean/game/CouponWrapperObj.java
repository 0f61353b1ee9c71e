/*
 * Serializable row holder that carries either a coupon or a text description, tagged by an int
 * item type. Nothing here ties the type to which field is filled; that pairing is left to callers.
 */
package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class CouponWrapperObj implements Serializable {

    private static final long serialVersionUID = 1619013633988954053L;
    public static final int ITEM_TYPE_COUPON = 0;
    public static final int ITEM_TYPE_CATEGORY = 1;

    private String desc;
    private CouponObj coupon;
    /**
     * Defaults to 0, which equals ITEM_TYPE_COUPON until a setter changes it.
     */
    private int itemType;


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public CouponObj getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponObj coupon) {
        this.coupon = coupon;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
