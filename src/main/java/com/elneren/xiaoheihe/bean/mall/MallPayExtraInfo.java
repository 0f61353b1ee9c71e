package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallPayExtraInfo implements Serializable {
    private String alipay_msg;
    private String profit;
    private String weixin_msg;

    public String getAlipay_msg() {
        return alipay_msg;
    }

    public void setAlipay_msg(String alipay_msg) {
        this.alipay_msg = alipay_msg;
    }

    public String getProfit() {
        return profit;
    }

    public String getWeixin_msg() {
        return weixin_msg;
    }

    public void setWeixin_msg(String weixin_msg) {
        this.weixin_msg = weixin_msg;
    }
}
