package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.RelatedGoodsInfo;

import java.io.Serializable;
import java.util.List;

public class GameDetailsObj implements Serializable {
    private String appid;
    private List<CommentTrendInfo> comment_trend;
    private String display_add_wishlist;
    private List<KeyDescObj> genres_list;
    private String has_steam_comment;
    private String has_unfinished_order;
    private GamePriceObj ixrilin_price;
    private String name_en;
    private String order_id;
    private String order_type;
    private String purchase_url;
    private GamePreviewInfoObj preview_info;
    private RelatedGoodsInfo related_good;

    public String getAppid() {
        return appid;
    }

    public List<CommentTrendInfo> getComment_trend() {
        return comment_trend;
    }

    public String getDisplay_add_wishlist() {
        return display_add_wishlist;
    }

    public void setDisplay_add_wishlist(String display_add_wishlist) {
        this.display_add_wishlist = display_add_wishlist;
    }

    public List<KeyDescObj> getGenres_list() {
        return genres_list;
    }

    public String getHas_steam_comment() {
        return has_steam_comment;
    }

    public String getHas_unfinished_order() {
        return has_unfinished_order;
    }

    public GamePriceObj getIxrilin_price() {
        return ixrilin_price;
    }

    public String getName_en() {
        return name_en;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public GamePreviewInfoObj getPreview_info() {
        return preview_info;
    }

    public RelatedGoodsInfo getRelated_good() {
        return related_good;
    }

    public String getPurchase_url() {
        return purchase_url;
    }
}
