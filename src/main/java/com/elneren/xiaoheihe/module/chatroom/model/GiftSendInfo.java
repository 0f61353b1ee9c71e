/*
 * Collects the chosen gift, count and recipients for a send-gift request. isValid checks that all
 * three are present, and deepCopyByJson produces a separate instance.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送礼物接口使用的数据模型
 */
public class GiftSendInfo {
    /**
     * 选中的礼物
     */
    private GiftObj checkedgift;
    /**
     * 礼物数量
     */
    private String count;
    /**
     * 选中的送礼对象
     */
    private List<Member> users = new ArrayList<>();

    /**
     * Copies by turning this object into JSON with JsonUtils and parsing the text into a new
     * GiftSendInfo.
     */
    public GiftSendInfo deepCopyByJson() {
        return JsonUtils.fromJson(JsonUtils.toJson(this), GiftSendInfo.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftSendInfo sendInfo = (GiftSendInfo) o;

        // Recipient lists match element by element via Member.equals, which compares only userId,
        // so names and avatars do not matter.
        if (users != null ? !users.equals(sendInfo.users) : sendInfo.users != null) return false;
        if (count != null ? !count.equals(sendInfo.count) : sendInfo.count != null) return false;
        return checkedgift != null ? checkedgift.equals(sendInfo.checkedgift) : sendInfo.checkedgift == null;

    }

    public GiftObj getCheckedgift() {
        return checkedgift;
    }

    public String getCount() {
        return count;
    }

    /**
     * There is no setter for users; the list starts empty and callers change recipients through
     * this returned list.
     */
    public List<Member> getUsers() {
        return users;
    }

    public boolean isValid() {
        return checkedgift != null && !StringUtils.isEmpty(count) && !StringUtils.isEmpty(users);
    }

    public void setCheckedgift(GiftObj checkedgift) {
        this.checkedgift = checkedgift;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
