package com.elneren.xiaoheihe.bean.mall;

import com.elneren.xiaoheihe.bean.account.PriceItemObj;

import java.io.Serializable;
import java.util.List;

public class MallDiscountCouponDialogInfo implements Serializable {
    private List<PriceItemObj> items;

    public List<PriceItemObj> getItems() {
        return items;
    }
}
