package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameStoreOrderListObj implements Serializable {
    private List<GameStoreOrderObj> orders;

    public List<GameStoreOrderObj> getOrders() {
        return orders;
    }
}
