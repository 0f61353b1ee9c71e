package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class SellerProfileResult implements Serializable {
    private List<SellerAccountInfoObj> accounts;
    private String c_highest_discount;
    private String discount;
    private String highest_discount;
    private String lowest_discount;
    private String level;
    private String seller_balance;
    private String state;
    private String suggest_balance;
    private String suggest_discount;
    private String valid_balance;

    public List<SellerAccountInfoObj> getAccounts() {
        return accounts;
    }

    public String getC_highest_discount() {
        return c_highest_discount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getHighest_discount() {
        return highest_discount;
    }

    public String getLowest_discount() {
        return lowest_discount;
    }

    public String getLevel() {
        return level;
    }

    public String getSeller_balance() {
        return seller_balance;
    }

    public String getState() {
        return state;
    }

    public String getSuggest_balance() {
        return suggest_balance;
    }

    public String getSuggest_discount() {
        return suggest_discount;
    }

    public String getValid_balance() {
        return valid_balance;
    }
}
