package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

/** A page of the discount list (bbs/app/user/discount_message_v2): its groups and the next page's start. */
public class GameDiscountListResultObj implements Serializable {
    private List<GameDiscountListObj> list;
    private String last_timestamp;

    public List<GameDiscountListObj> getList() {
        return list;
    }

    public String getLast_timestamp() {
        return last_timestamp;
    }
}
