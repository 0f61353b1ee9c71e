package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.account.User;

import java.io.Serializable;
import java.util.List;

public class RewardInfoObj implements Serializable {
    private Object custom_mi_coin;
    private int max_pay_coin;
    private int min_pay_coin;
    private List<PayItem> pay_items;
    private User user;

    public Object getCustom_mi_coin() {
        return custom_mi_coin;
    }

    public int getMax_pay_coin() {
        return max_pay_coin;
    }

    public int getMin_pay_coin() {
        return min_pay_coin;
    }

    public List<PayItem> getPay_items() {
        return pay_items;
    }

    public User getUser() {
        return user;
    }

    /** A preset amount, in hundredths of H-rice. */
    public static class PayItem implements Serializable {
        private Integer mi_coin;

        public Integer getMi_coin() {
            return mi_coin;
        }
    }
}
