package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;
import java.util.List;

public class R6PlayerOperatorsObj implements Serializable {
    private List<Object> filter;
    private List<R6PlayerOperatorDataObj> operators;

    public List<Object> getFilter() {
        return filter;
    }

    public List<R6PlayerOperatorDataObj> getOperators() {
        return operators;
    }
}
