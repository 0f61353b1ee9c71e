package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameStoreShoppingCartObj implements Serializable {
    private List<GameStoreOrderObj> carts;
    private String product_count;
    private String session;
    private String total_cost_coin;

    public List<GameStoreOrderObj> getCarts() {
        return carts;
    }

    public String getProduct_count() {
        return product_count;
    }

    public String getSession() {
        return session;
    }

    public String getTotal_cost_coin() {
        return total_cost_coin;
    }
}
