/*
 * Holds a set of account and forum figures as plain strings, plus one nested room object, behind a
 * matching getter and setter for each field, and the whole object is serializable. Nothing is
 * parsed or checked: each setter stores its argument as given, including null, and each getter
 * returns the stored reference. Callers that need numbers must convert the text themselves, and
 * fields that were never set read back as null.
 */
package com.elneren.xiaoheihe.bean.account;

import com.elneren.basebbs.bean.BBSRoomInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BBSInfoObj implements Serializable {
    /**
     * Public, static and non-final, so any code can assign it; as a static field it is not written
     * into the serialized form of an instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3657530918776703550L;
    /**
     * Counters like this one are kept as text exactly as set, with no parsing, no range check and
     * no default value such as zero.
     */
    private String awd_num;
    private String be_favoured_num;
    private String fan_num;
    private String favour_num;
    private String favour_unread;
    private String follow_num;
    private String inter_follow_num;
    private String post_link_num;
    private String visit_num;
    private String follow_status;// 是否关注
    private String friend_num;// 好友数量
    private String friend_status;//是否是好友
    private String friend_online_num;//在线好友数量
    private String online_state;//在线状态
    private String online_desc;//在线状态描述
    private String blocking;//是否被block
    /**
     * The only field that is not a String; serializing an instance while it is non-null requires
     * the BBSRoomInfo object to be serializable, otherwise ObjectOutputStream throws
     * NotSerializableException.
     */
    private BBSRoomInfo room_info;

    public String getAwd_num() {
        return awd_num;
    }

    public String getBe_favoured_num() {
        return be_favoured_num;
    }

    public String getBlocking() {
        return blocking;
    }

    public String getFan_num() {
        return fan_num;
    }

    public String getFavour_num() {
        return favour_num;
    }

    public String getFavour_unread() {
        return favour_unread;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public String getFriend_online_num() {
        return friend_online_num;
    }

    public String getFriend_status() {
        return friend_status;
    }

    public String getInter_follow_num() {
        return inter_follow_num;
    }

    public String getOnline_desc() {
        return online_desc;
    }

    public String getOnline_state() {
        return online_state;
    }

    public String getPost_link_num() {
        return post_link_num;
    }

    /**
     * Returns the stored reference, so changes made through it also show up in this object.
     */
    public BBSRoomInfo getRoom_info() {
        return room_info;
    }

    public String getVisit_num() {
        return visit_num;
    }

    public void setAwd_num(String awd_num) {
        this.awd_num = awd_num;
    }

    public void setBe_favoured_num(String be_favoured_num) {
        this.be_favoured_num = be_favoured_num;
    }

    public void setBlocking(String blocking) {
        this.blocking = blocking;
    }

    public void setFan_num(String fan_num) {
        this.fan_num = fan_num;
    }

    public void setFavour_num(String favour_num) {
        this.favour_num = favour_num;
    }

    public void setFavour_unread(String favour_unread) {
        this.favour_unread = favour_unread;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public void setFriend_num(String friend_num) {
        this.friend_num = friend_num;
    }

    public void setFriend_online_num(String friend_online_num) {
        this.friend_online_num = friend_online_num;
    }

    public void setFriend_status(String friend_status) {
        this.friend_status = friend_status;
    }

    public void setInter_follow_num(String inter_follow_num) {
        this.inter_follow_num = inter_follow_num;
    }

    public void setOnline_desc(String online_desc) {
        this.online_desc = online_desc;
    }

    public void setOnline_state(String online_state) {
        this.online_state = online_state;
    }

    public void setPost_link_num(String post_link_num) {
        this.post_link_num = post_link_num;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that room object are
     * visible here.
     */
    public void setRoom_info(BBSRoomInfo room_info) {
        this.room_info = room_info;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }
}
