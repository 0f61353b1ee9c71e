package com.elneren.xiaoheihe.bean.cassette;

import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj;

import java.io.Serializable;
import java.util.List;

public class CassetteOrderPhysicalDetailObj implements Serializable {
    private AddressInfoObj consignee_address;
    private String name;
    private String time_left;
    private List<LogisticsObj> logistics;
    private String pre_profit;
    private String price_delta;
    private String service_agreement;
    private String agreement_title;

    public AddressInfoObj getConsignee_address() {
        return consignee_address;
    }

    public String getName() {
        return name;
    }

    public String getTime_left() {
        return time_left;
    }

    public List<LogisticsObj> getLogistics() {
        return logistics;
    }

    public String getPre_profit() {
        return pre_profit;
    }

    public String getPrice_delta() {
        return price_delta;
    }

    public String getService_agreement() {
        return service_agreement;
    }

    public String getAgreement_title() {
        return agreement_title;
    }
}
