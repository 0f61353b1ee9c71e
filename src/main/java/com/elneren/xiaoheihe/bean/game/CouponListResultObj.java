/*
 * Serializable holder for one coupon-list result: a list of coupon items, a list of coupon
 * categories, a password-use flag and a valid count. Every member is a plain getter or setter with
 * no checks, so fields stay null or false until set.
 */
package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class CouponListResultObj implements Serializable {

    private static final long serialVersionUID = 423779365368309899L;
    private List<CouponObj> items;
    private boolean use_passwd;
    private List<CouponCategoryObj> list;
    /**
     * The count is kept as a String and never parsed in this class.
     */
    private String valid_count;
    public List<CouponObj> getItems() {
        return items;
    }
    public void setItems(List<CouponObj> items) {
        this.items = items;
    }
    public boolean isUse_passwd() {
        return use_passwd;
    }
    public void setUse_passwd(boolean use_passwd) {
        this.use_passwd = use_passwd;
    }
    public List<CouponCategoryObj> getList() {
        return list;
    }
    public void setList(List<CouponCategoryObj> list) {
        this.list = list;
    }
    public String getValid_count() {
        return valid_count;
    }
    public void setValid_count(String valid_count) {
        this.valid_count = valid_count;
    }

}
