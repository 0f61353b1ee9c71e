package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.account.InviteInfoObj;
import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;
import java.util.List;

public class BBSUserMsgObj implements Serializable {
    private String app_id;
    private String comment_a_is_cy;
    private String comment_a_text;
    private String comment_award_num;
    private String comment_b_is_cy;
    private String comment_b_text;
    private String comment_id;
    private String comment_img;
    private String count;
    private String create_at;
    private String entry;
    private String follow_status;
    private GameObj game_info;
    private String h_src;
    private String has_video;
    private List<String> imgs;
    private String invite_id;
    private InviteInfoObj invite_info;
    private String is_cy;
    private String is_favour;
    private LinkInfoObj link;
    private String link_award_num;
    private String link_desc;
    private String link_img;
    private String link_tag;
    private String link_title;
    private String link_user;
    private String linkid;
    private String message_type;
    private String newUrl;
    private String newsid;
    private BBSCommentObj parent_comment;
    private String root_comment_id;
    private String state;
    private String text;
    private String timestamp;
    private String title;
    private BBSUserInfoObj user_a;
    private List<BBSUserInfoObj> user_as;
    private BBSUserInfoObj user_b;
    private String userid_a;

    public String getApp_id() {
        return app_id;
    }

    public String getComment_a_is_cy() {
        return comment_a_is_cy;
    }

    public String getComment_a_text() {
        return comment_a_text;
    }

    public String getComment_award_num() {
        return comment_award_num;
    }

    public String getComment_b_is_cy() {
        return comment_b_is_cy;
    }

    public String getComment_b_text() {
        return comment_b_text;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_img() {
        return comment_img;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getEntry() {
        return entry;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public GameObj getGame_info() {
        return game_info;
    }

    public String getH_src() {
        return h_src;
    }

    public String getHas_video() {
        return has_video;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public InviteInfoObj getInvite_info() {
        return invite_info;
    }

    public String getIs_cy() {
        return is_cy;
    }

    public String getIs_favour() {
        return is_favour;
    }

    public LinkInfoObj getLink() {
        return link;
    }

    public String getLink_award_num() {
        return link_award_num;
    }

    public String getLink_desc() {
        return link_desc;
    }

    public String getLink_img() {
        return link_img;
    }

    public String getLink_tag() {
        return link_tag;
    }

    public String getLink_title() {
        return link_title;
    }

    public String getLink_user() {
        return link_user;
    }

    public String getLinkid() {
        return linkid;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getNewUrl() {
        return newUrl;
    }

    public String getNewsid() {
        return newsid;
    }

    public BBSCommentObj getParent_comment() {
        return parent_comment;
    }

    public String getRoot_comment_id() {
        return root_comment_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public BBSUserInfoObj getUser_a() {
        return user_a;
    }

    public List<BBSUserInfoObj> getUser_as() {
        return user_as;
    }

    public BBSUserInfoObj getUser_b() {
        return user_b;
    }

    public String getUserid_a() {
        return userid_a;
    }
}
