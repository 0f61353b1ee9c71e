package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.mall.MallGameInfoObj;

import java.io.Serializable;

public class ShareGameCommentDataObj implements Serializable {
    private String comment_detail;
    private String game_impression_list;
    private MallGameInfoObj game_info;
    private ShareInfoObj share_info;
    private User user;
    private String user_comment_score;

    public String getComment_detail() {
        return comment_detail;
    }

    public String getGame_impression_list() {
        return game_impression_list;
    }

    public MallGameInfoObj getGame_info() {
        return game_info;
    }

    public ShareInfoObj getShare_info() {
        return share_info;
    }

    public User getUser() {
        return user;
    }

    public String getUser_comment_score() {
        return user_comment_score;
    }
}
