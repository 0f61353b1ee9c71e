package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallOrderDetailObj implements Serializable {
    private String order_id;
    private String order_type;
    private String state_desc;
    private List<String> cdkeys;
    private String activite_url;
    private String coupon_center_protocol;
    private String agreement_title;
    private String service_agreement;
    private String sku_id;
    private List<MallSkuObj> skus;
    private String state;
    private String message;
    private String coin;
    private com.elneren.xiaoheihe.bean.ShareInfoObj share_info;
    private String toid;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getState_desc() {
        return state_desc;
    }

    public List<String> getCdkeys() {
        return cdkeys;
    }

    public String getActivite_url() {
        return activite_url;
    }

    public String getCoupon_center_protocol() {
        return coupon_center_protocol;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public String getService_agreement() {
        return service_agreement;
    }

    public String getSku_id() {
        return sku_id;
    }

    public List<MallSkuObj> getSkus() {
        return skus;
    }

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getCoin() {
        return coin;
    }

    public com.elneren.xiaoheihe.bean.ShareInfoObj getShare_info() {
        return share_info;
    }

    public String getToid() {
        return toid;
    }
}
