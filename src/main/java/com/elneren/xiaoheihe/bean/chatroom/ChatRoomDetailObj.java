/*
 * Holds the full detail of a chat room: its basic settings, owner, topic, share data, activity and
 * two forbid records, plus display strings such as tips and background colour. Nested objects are
 * held by reference and returned as is, so changes made through a getter's result show in this
 * object. Serialization writes every nested object too, so each of those types must itself be
 * Serializable. The only logic is isIs_assistant, which turns the raw string flag into a boolean.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.ForbidInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;

import java.io.Serializable;
import java.util.List;

public class ChatRoomDetailObj implements Serializable {
    /**
     * Fixed so serialized copies stay readable after compatible field changes; changing it makes
     * older copies fail to load with InvalidClassException.
     */
    private final static long serialVersionUID = 7910944144253710144L;

    private ActivityObj activity;
    private ChatRoomBasicInfoObj basic_info;
    private String description;
    private String favour;
    /**
     * A list of strings here, while ChatRoomInfoObj holds filter_info as a single String.
     */
    private List<String> filter_info;
    private ForbidInfoObj forbid_info;
    private String is_assistant;
    private String name;
    private GroupUserObj owner_info;
    private String room_bg_color;
    /**
     * A second ForbidInfoObj, set and read apart from forbid_info.
     */
    private ForbidInfoObj room_forbid_info;
    private String room_id;
    private String room_tips;
    private ShareInfoObj share_info;
    private BBSTopicObj topic_info;

    public ActivityObj getActivity() {
        return activity;
    }

    public ChatRoomBasicInfoObj getBasic_info() {
        return basic_info;
    }

    public String getDescription() {
        return description;
    }

    public String getFavour() {
        return favour;
    }

    public List<String> getFilter_info() {
        return filter_info;
    }

    public ForbidInfoObj getForbid_info() {
        return forbid_info;
    }

    /**
     * Only the exact strings "1" and "true" give true; null, "0", "TRUE" and anything else give
     * false, since equals is called on the literal and is case-sensitive.
     */
    public boolean isIs_assistant() {
        return "1".equals(is_assistant) || "true".equals(is_assistant);
    }

    public String getName() {
        return name;
    }

    public GroupUserObj getOwner_info() {
        return owner_info;
    }

    public String getRoom_bg_color() {
        return room_bg_color;
    }

    public ForbidInfoObj getRoom_forbid_info() {
        return room_forbid_info;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_tips() {
        return room_tips;
    }

    public ShareInfoObj getShare_info() {
        return share_info;
    }

    public BBSTopicObj getTopic_info() {
        return topic_info;
    }

    public void setActivity(ActivityObj activity) {
        this.activity = activity;
    }

    public void setBasic_info(ChatRoomBasicInfoObj basic_info) {
        this.basic_info = basic_info;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavour(String favour) {
        this.favour = favour;
    }

    public void setFilter_info(List<String> filter_info) {
        this.filter_info = filter_info;
    }

    public void setForbid_info(ForbidInfoObj forbid_info) {
        this.forbid_info = forbid_info;
    }

    /**
     * Stores the raw string; isIs_assistant interprets it on each call.
     */
    public void setIs_assistant(String is_assistant) {
        this.is_assistant = is_assistant;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner_info(GroupUserObj owner_info) {
        this.owner_info = owner_info;
    }

    public void setRoom_bg_color(String room_bg_color) {
        this.room_bg_color = room_bg_color;
    }

    public void setRoom_forbid_info(ForbidInfoObj room_forbid_info) {
        this.room_forbid_info = room_forbid_info;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_tips(String room_tips) {
        this.room_tips = room_tips;
    }

    public void setShare_info(ShareInfoObj share_info) {
        this.share_info = share_info;
    }

    public void setTopic_info(BBSTopicObj topic_info) {
        this.topic_info = topic_info;
    }
}
