package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;
import java.util.List;

public class MallProductActionObj implements Serializable {
    private String cdkey;
    private List<GiftObj> gifts;
    private String icon;
    private String icon_color;
    private String name;
    private SendToPcObj send_to_pc;
    private String type;
    private String url;

    public String getCdkey() {
        return cdkey;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public String getName() {
        return name;
    }

    public SendToPcObj getSend_to_pc() {
        return send_to_pc;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public List<GiftObj> getGifts() {
        return gifts;
    }

    /** The product's key can be sent to the user's PC client (kid: the key's id). */
    public static class SendToPcObj implements Serializable {
        private String kid;

        public String getKid() {
            return kid;
        }
    }

    /** A gift that comes with the product: a route (state_pro) or a backpack item to exchange (coupon_id). */
    public static class GiftObj implements Serializable {
        private String coupon_id;
        private String state_pro;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getState_pro() {
            return state_pro;
        }
    }
}
