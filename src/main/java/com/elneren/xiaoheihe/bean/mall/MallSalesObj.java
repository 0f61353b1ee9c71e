package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallSalesObj implements Serializable {
    private List<Object> sales;

    public List<Object> getSales() {
        return sales;
    }
}
