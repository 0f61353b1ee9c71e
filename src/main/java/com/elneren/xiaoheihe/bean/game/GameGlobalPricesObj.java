package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameGlobalPricesObj implements Serializable {
    private List<GamePriceObj> prices;

    public List<GamePriceObj> getPrices() {
        return prices;
    }
}
