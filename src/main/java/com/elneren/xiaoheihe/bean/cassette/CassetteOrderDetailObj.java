package com.elneren.xiaoheihe.bean.cassette;

import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;

import java.io.Serializable;

public class CassetteOrderDetailObj implements Serializable {
    private AddressInfoObj address;
    private String agreement_title;
    private String amount;
    private String cat_desc;
    private String create_time;
    private ExpressDetailObj express_detail;
    private String head_image;
    private Object imgs;
    private String msg;
    private String name;
    private String order_id;
    private String order_state;
    private String order_type_desc;
    private String reason;
    private CassetteOrderReturnDetailObj return_detail;
    private String service_agreement;
    private String title;
    private String price;

    public AddressInfoObj getAddress() {
        return address;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCat_desc() {
        return cat_desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public ExpressDetailObj getExpress_detail() {
        return express_detail;
    }

    public String getHead_image() {
        return head_image;
    }

    public Object getImgs() {
        return imgs;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getOrder_type_desc() {
        return order_type_desc;
    }

    public String getReason() {
        return reason;
    }

    public CassetteOrderReturnDetailObj getReturn_detail() {
        return return_detail;
    }

    public String getService_agreement() {
        return service_agreement;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
