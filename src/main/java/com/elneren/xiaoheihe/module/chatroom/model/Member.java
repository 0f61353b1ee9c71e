/*
 * Represents a chat room member identified by userId, with name, avatar and medals. equals
 * compares by userId, and update overwrites every field from another member. JSON conversion goes
 * either through a fresh Gson in fromJsonString and toJsonString or through JsonUtils in
 * deepCopyByJson.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.elneren.xiaoheihe.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天室成员类。
 */
public class Member implements Serializable {
    private String userId;

    private String name;

    private String avatar;

    private List<ChatroomMedal> medals;

    /**
     * @param userId 用户id
     * @param name   用户名
     * @param avatar 用户头像
     */
    public Member(String userId, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * With no no-argument constructor, Gson builds the instance without running any constructor,
     * so fields absent from the JSON stay null.
     */
    public static Member fromJsonString(String strJson) {
        return new Gson().fromJson(strJson, Member.class);
    }

    public Member deepCopyByJson() {
        return JsonUtils.fromJson(JsonUtils.toJson(this), Member.class);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Any two Members with the same userId are equal, and two with null userId are equal too,
        // since TextUtils.equals treats two nulls as equal.
        if (obj instanceof Member) {
            // 根据UserId来判断Member对象是否相同
            return TextUtils.equals(userId, ((Member) obj).userId);
        }

        // Non-Member arguments fall back to Object identity, which is false for anything but this
        // object.
        return super.equals(obj);
    }

    public String getAvatar() {
        return avatar;
    }

    public List<ChatroomMedal> getMedals() {
        return medals;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMedals(List<ChatroomMedal> medals) {
        this.medals = medals;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "Member{"
                + "userId='" + userId + '\''
                + ", name='" + name + '\''
                + '}';
    }

    /**
     * Copies all four fields, userId included, and shares member's medals list rather than copying
     * it.
     */
    public void update(Member member) {
        this.name = member.name;
        this.userId = member.userId;
        this.avatar = member.avatar;
        this.medals = member.medals;
    }
}
