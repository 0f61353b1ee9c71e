package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.RelatedGoodsInfo;

import java.io.Serializable;
import java.util.List;

public class GameDetailsObj extends GameDetailsWrapperObj implements Serializable {
    private String appid;
    private List<CommentTrendInfo> comment_trend;
    private String display_add_wishlist;
    private List<KeyDescObj> genres_list;
    private String has_steam_comment;
    private String has_unfinished_order;
    private String name_en;
    private String order_id;
    private String order_type;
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

    public String getName_en() {
        return name_en;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public RelatedGoodsInfo getRelated_good() {
        return related_good;
    }

}
