/*
 * Carries one gift ranking row: the ranked user's info, their chat room medals, and the rank and
 * value as strings, all set and read through plain accessors.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed, ixrilin_info and every medal must be Serializable whenever
 * they are non-null.
 */
public class GiftRankInfoObj implements Serializable {
    private IxrilinInfoObj ixrilin_info;
    /**
     * May be null when unset; the setter stores the given list and the getter returns that same
     * list, so changes through it affect this object.
     */
    private List<ChatroomMedal> medals;
    private String rank;
    private String value;
    /**
     * Fixes the serialization stream id so it does not depend on the class's computed default.
     */
    private static final long serialVersionUID = 1657086638903624936L;

    public IxrilinInfoObj getIxrilin_info() {
        return ixrilin_info;
    }

    public List<ChatroomMedal> getMedals() {
        return medals;
    }

    public String getRank() {
        return rank;
    }

    public String getValue() {
        return value;
    }

    public void setIxrilin_info(IxrilinInfoObj ixrilin_info) {
        this.ixrilin_info = ixrilin_info;
    }

    public void setMedals(List<ChatroomMedal> medals) {
        this.medals = medals;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
