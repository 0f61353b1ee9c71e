package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallPayInfoObj implements Serializable {
    private String agreement_title;
    private String service_agreement;
    private String pay_price;

    public String getAgreement_title() {
        return agreement_title;
    }

    public String getService_agreement() {
        return service_agreement;
    }

    public String getPay_price() {
        return pay_price;
    }
}
