package com.elneren.basebbs.bean;

import com.elneren.hbcommon.bean.account.AvatarDecorationObj;

import java.util.List;
import java.io.Serializable;

public class BBSUserInfoObj implements Serializable {
    private String userid;
    private String username;
    private String avartar;
    private AvatarDecorationObj avatar_decoration;
    private String avatar;
    private String border;
    private boolean checked;
    private String fan_num;
    private String post_video_num;
    private String h_src;
    private String is_follow;
    private LevelInfoObj level_info;
    private String medal;
    private List<Object> medals;
    private String rec_tag;
    private com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj room_info;
    private String signature;
    /** The official sender's id of a message group (its messages are deleted by it). */
    private String sender_id;

    public String getSender_id() {
        return sender_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvartar() {
        return avartar;
    }

    public AvatarDecorationObj getAvatar_decoration() {
        return avatar_decoration;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBorder() {
        return border;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getFan_num() {
        return fan_num;
    }

    public String getH_src() {
        return h_src;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public LevelInfoObj getLevel_info() {
        return level_info;
    }

    public String getMedal() {
        return medal;
    }

    public List<Object> getMedals() {
        return medals;
    }

    public String getRec_tag() {
        return rec_tag;
    }

    public com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj getRoom_info() {
        return room_info;
    }

    public String getSignature() {
        return signature;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPost_video_num() {
        return post_video_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
