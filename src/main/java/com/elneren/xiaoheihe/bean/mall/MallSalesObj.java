package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallSalesObj implements Serializable {
    private List<MallSaleObj> sales;

    public List<MallSaleObj> getSales() {
        return sales;
    }
}
