package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.recommend.GeneralGameObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.util.List;
import java.io.Serializable;

/**
 * One entry of the followed-moments feed: who did it, what kind of content (content_type, e.g.
 * "post_link") and the link it is about.
 */
public class BBSFollowedMomentObj implements Serializable {
    private String content_type;
    private BBSUserInfoObj user;
    private BBSLinkObj link;
    private GameObj game;
    private List<GeneralGameObj> games;
    private List<GameObj> items;
    private String purchase_channel;
    private com.elneren.xiaoheihe.bean.ShareInfoObj room_detail;
    private String userid;

    public String getContent_type() {
        return content_type;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }

    public BBSLinkObj getLink() {
        return link;
    }

    public GameObj getGame() {
        return game;
    }

    public List<GeneralGameObj> getGames() {
        return games;
    }

    public List<GameObj> getItems() {
        return items;
    }

    public String getPurchase_channel() {
        return purchase_channel;
    }

    public com.elneren.xiaoheihe.bean.ShareInfoObj getRoom_detail() {
        return room_detail;
    }

    public String getUserid() {
        return userid;
    }
}
