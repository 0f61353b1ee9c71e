package com.elneren.xiaoheihe.bean.game.r6;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class R6PlayerOperatorsObj implements Serializable {
    private List<KeyDescObj> filter;
    private List<R6PlayerOperatorDataObj> operators;

    public List<KeyDescObj> getFilter() {
        return filter;
    }

    public List<R6PlayerOperatorDataObj> getOperators() {
        return operators;
    }
}
