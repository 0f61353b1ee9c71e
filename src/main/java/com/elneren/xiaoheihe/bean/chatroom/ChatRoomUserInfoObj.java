/*
 * Holds one chat-room user's data: a follow status string, forbid info, a list of medals and a
 * profile. Every field is stored and returned by reference with no checks, so any may be null and
 * callers share the same list.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.bbs.ForbidInfoObj;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;

import java.io.Serializable;
import java.util.List;

/**
 * Writing this object also writes forbid_info, ixrilin_info and every ChatroomMedal in medals. Each
 * must be Serializable or writeObject throws NotSerializableException.
 */
public class ChatRoomUserInfoObj implements Serializable {

    /**
     * Fixed id lets serialized copies load after compatible changes; changing it rejects old
     * copies.
     */
    private final static long serialVersionUID = -8896887635440761389L;
    /**
     * Raw status text; nothing here maps it to a boolean or enum.
     */
    private String follow_status;
    private ForbidInfoObj forbid_info;
    private List<ChatroomMedal> medals;
    /**
     * BBSUserInfoObj here, not the IxrilinInfoObj used by ChatRoomInfoObj.
     */
    private BBSUserInfoObj ixrilin_info;

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public ForbidInfoObj getForbid_info() {
        return forbid_info;
    }

    public void setForbid_info(ForbidInfoObj forbid_info) {
        this.forbid_info = forbid_info;
    }

    public List<ChatroomMedal> getMedals() {
        return medals;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getMedals.
     */
    public void setMedals(List<ChatroomMedal> medals) {
        this.medals = medals;
    }

    public BBSUserInfoObj getIxrilin_info() {
        return ixrilin_info;
    }

    public void setIxrilin_info(BBSUserInfoObj ixrilin_info) {
        this.ixrilin_info = ixrilin_info;
    }
}
