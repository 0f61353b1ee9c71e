/*
 * Groups BBSTopicObj topics under a key and a description; the list is held by reference and may
 * be null, and serialization writes every topic in it.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

import java.io.Serializable;
import java.util.List;

public class ChatRoomTopicCategoryObj implements Serializable {
    private final static long serialVersionUID = -5394276314874550225L;

    /**
     * Stored unchecked, like key; nothing here requires either to be unique or non-null.
     */
    private String desc;
    private String key;
    private List<BBSTopicObj> topics;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<BBSTopicObj> getTopics() {
        return topics;
    }

    public void setTopics(List<BBSTopicObj> topics) {
        this.topics = topics;
    }
}
