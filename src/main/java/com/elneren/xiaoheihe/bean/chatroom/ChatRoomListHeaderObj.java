/*
 * Pairs a message string with a list of BBSTopicObj entries; serializing it writes each topic, so
 * BBSTopicObj must be Serializable.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

import java.io.Serializable;
import java.util.List;

public class ChatRoomListHeaderObj implements Serializable {
    /**
     * Fixed id keeps serialized copies readable across compatible changes.
     */
    private final static long serialVersionUID = -6399097498026453787L;
    private String msg;
    private List<BBSTopicObj> topics;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<BBSTopicObj> getTopics() {
        return topics;
    }

    public void setTopics(List<BBSTopicObj> topics) {
        this.topics = topics;
    }
}
