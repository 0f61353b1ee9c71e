/*
 * Holds the basic settings of a chat room as plain string fields with getters and setters. Every
 * value, including counts and flags such as is_open, live, mic_count and take_count, is kept as a
 * String with no parsing, checking or defaults, so any of them may be null. No serialVersionUID is
 * declared, so the JVM computes one from the class shape, and adding or removing a field makes
 * older serialized copies fail to load.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import java.io.Serializable;

public class ChatRoomBasicInfoObj implements Serializable {
    private String description;
    private String filter;
    private String ixrilin_id;
    private String is_open;
    private String live;
    /**
     * Counts such as this one stay strings; anyone needing a number must parse the text and handle
     * null or non-numeric values.
     */
    private String mic_count;
    private String name;
    private String password;
    private String r_alias;
    private String r_id;
    private String speak_level;
    private String take_count;
    private String topic_id;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getIxrilin_id() {
        return ixrilin_id;
    }

    public void setIxrilin_id(String ixrilin_id) {
        this.ixrilin_id = ixrilin_id;
    }

    public String getIs_open() {
        return is_open;
    }

    /**
     * No validation: any string, or null, is accepted.
     */
    public void setIs_open(String is_open) {
        this.is_open = is_open;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getR_alias() {
        return r_alias;
    }

    public void setR_alias(String r_alias) {
        this.r_alias = r_alias;
    }

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String getSpeak_level() {
        return speak_level;
    }

    public void setSpeak_level(String speak_level) {
        this.speak_level = speak_level;
    }

    public String getTake_count() {
        return take_count;
    }

    public void setTake_count(String take_count) {
        this.take_count = take_count;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
