/*
 * Describes one chat room: ids, owner, name, state, counts, topic, the users on the mic and one
 * user's info. Most fields are raw strings left unparsed; admin is the one boolean and stays false
 * until setAdmin(true) is called. The same type is nested in ChatRoomJoinInfoObj,
 * ChatRoomMatchResultObj and ChatRoomListResultObj, so it carries room data through those results.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

import java.io.Serializable;
import java.util.List;

public class ChatRoomInfoObj implements Serializable {
    /**
     * Fixed, so a serialized copy lacking a field the class now has still loads, with that field
     * left at its default (false for admin, null for strings).
     */
    private final static long serialVersionUID = 8212988918680176253L;
    /**
     * A single String here, unlike the List<String> filter_info in ChatRoomDetailObj.
     */
    private String filter_info;
    private String ixrilin_id;
    /**
     * IxrilinInfoObj here, while ChatRoomUserInfoObj uses BBSUserInfoObj for its ixrilin_info.
     */
    private IxrilinInfoObj ixrilin_info;
    /**
     * Raw string flag with no boolean accessor, unlike admin, so whoever reads it must compare the
     * text.
     */
    private String is_owner;
    private String live;
    private String mic_count;
    private String mic_order;
    /**
     * Held by reference and may be null; nothing in this class ties its size to mic_count.
     */
    private List<IxrilinInfoObj> mic_users;
    private String name;
    private String room_id;
    private String room_owner;
    private String state;
    private String take_count;
    private BBSTopicObj topic_info;
    private String user_count;

    /**
     * Not backed by a string like the other fields; being primitive, it reads false unless
     * setAdmin(true) was called.
     */
    private boolean admin;

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getFilter_info() {
        return filter_info;
    }

    public void setFilter_info(String filter_info) {
        this.filter_info = filter_info;
    }

    public String getIxrilin_id() {
        return ixrilin_id;
    }

    public void setIxrilin_id(String ixrilin_id) {
        this.ixrilin_id = ixrilin_id;
    }

    public IxrilinInfoObj getIxrilin_info() {
        return ixrilin_info;
    }

    public void setIxrilin_info(IxrilinInfoObj ixrilin_info) {
        this.ixrilin_info = ixrilin_info;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getMic_count() {
        return mic_count;
    }

    public void setMic_count(String mic_count) {
        this.mic_count = mic_count;
    }

    public String getMic_order() {
        return mic_order;
    }

    public void setMic_order(String mic_order) {
        this.mic_order = mic_order;
    }

    public List<IxrilinInfoObj> getMic_users() {
        return mic_users;
    }

    public void setMic_users(List<IxrilinInfoObj> mic_users) {
        this.mic_users = mic_users;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_owner() {
        return room_owner;
    }

    public void setRoom_owner(String room_owner) {
        this.room_owner = room_owner;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTake_count() {
        return take_count;
    }

    public void setTake_count(String take_count) {
        this.take_count = take_count;
    }

    public BBSTopicObj getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(BBSTopicObj topic_info) {
        this.topic_info = topic_info;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }
}
