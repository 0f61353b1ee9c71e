/*
 * Describes one gift combo: the sender's id, name, avatar and medals, the receivers, the gift and
 * the current streak count. isGiftStreak decides whether another instance describes the same
 * combo, and toString renders the object as JSON through JsonUtils.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.xiaoheihe.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物连击信息数据类
 */

public class GiftStreakInfo implements Serializable {
    private String sendAvatar;
    private String sendId;
    private String sendName;
    private List<Member> receivers;
    /**
     * Not compared by isGiftStreak, so two instances with different streak counts can still match.
     */
    private int streakcount;
    private GiftObj giftItem;
    private List<ChatroomMedal> sendMedals;
    private static final long serialVersionUID = -3847076486527760365L;

    public GiftObj getGiftItem() {
        return giftItem;
    }

    public List<Member> getReceivers() {
        return receivers;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public String getSendId() {
        return sendId;
    }

    public List<ChatroomMedal> getSendMedals() {
        return sendMedals;
    }

    public String getSendName() {
        return sendName;
    }

    public int getStreakcount() {
        return streakcount;
    }

    /**
     * 判断是否和 giftStreakInfo 是同一个连击礼物，以进行判断连击的增长量
     *
     * @param o 传入的对象
     * @return 返回判断结果
     */
    public boolean isGiftStreak(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftStreakInfo that = (GiftStreakInfo) o;

        // Sender id, receivers and gift must all match; sender name, avatar and medals are not
        // checked. Receivers match in order by Member userId, so [A, B] and [B, A] do not count as
        // the same streak.
        if (sendId != null ? !sendId.equals(that.sendId) : that.sendId != null) return false;
        if (receivers != null ? !receivers.equals(that.receivers) : that.receivers != null)
            return false;
        if (giftItem != null ? !giftItem.equals(that.giftItem) : that.giftItem != null)
            return false;
        // After GiftObj.equals passes, the two gift items' getCount() values must also compare
        // equal with ==.
        return giftItem.getCount() == that.giftItem.getCount();
    }

    public void setGiftItem(GiftObj giftItem) {
        this.giftItem = giftItem;
    }

    public void setReceivers(List<Member> receivers) {
        this.receivers = receivers;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setSendMedals(List<ChatroomMedal> sendMedals) {
        this.sendMedals = sendMedals;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setStreakcount(int streakcount) {
        this.streakcount = streakcount;
    }

    @Override
    public String toString() {
        // Printing or logging this object yields its JSON form rather than the default
        // class-and-hash text.
        return JsonUtils.toJson(this);
    }
}
