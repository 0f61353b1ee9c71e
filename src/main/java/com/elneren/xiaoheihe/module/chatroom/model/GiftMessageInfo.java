/*
 * Describes one gift event for display: the sender's avatar, name, id and medals, the receivers,
 * the gift itself, a streak count and the resulting contribution and charm. isGiftStreak decides
 * whether another event continues the same streak, comparing the sender, receivers, gift and gift
 * count rather than every field.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class GiftMessageInfo implements Serializable {

    /**
     * 送礼用户
     */
    private String sendAvatar;
    private String sendName;

    /**
     * 礼物接收方数据
     */
    private List<Member> receivers;
    /**
     * 礼物基础信息
     */
    private GiftObj giftItem;
    private List<ChatroomMedal> sendMedals;// 发送礼物的人的勋章数据
    private String sendId;
    private Integer streakcount;
    private Integer contribution;
    private Integer charm;

    public Integer getCharm() {
        return charm;
    }

    public Integer getContribution() {
        return contribution;
    }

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

    public Integer getStreakcount() {
        return streakcount;
    }

    /**
     * True when obj is a GiftMessageInfo with the same sendId, an equal receivers list in the same
     * element order, an equal gift per GiftObj.equals (same giftid and pack_info) and the same
     * gift count; streakcount, names, avatars, medals, contribution and charm are ignored. Nulls
     * match only nulls. E.g. two events from one sender to the same receivers with the same gift
     * and count 1 match even with streakcount 3 and 4.
     */
    public boolean isGiftStreak(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        GiftMessageInfo giftMsg = (GiftMessageInfo) obj;

        boolean a = sendId != null ? sendId.equals(giftMsg.sendId) : giftMsg.sendId == null;
        boolean b = receivers != null ? receivers.equals(giftMsg.receivers) : giftMsg.receivers == null;
        boolean c = giftItem != null ? giftItem.equals(giftMsg.giftItem) : giftMsg.giftItem == null;

        if (!a) {
            return false;
        }
        if (!b) {
            return false;
        }
        if (!c) {
            return false;
        }

        // Reached only after c passed, so a non-null giftItem means the other giftItem is non-null
        // too, because GiftObj.equals returns false for null.
        boolean d = giftItem == null || Objects.equals(giftItem.getCount(), giftMsg.giftItem.getCount());

        if (!d) {
            return false;
        }

        return true;
    }

    public void setCharm(Integer charm) {
        this.charm = charm;
    }

    public void setContribution(Integer contribution) {
        this.contribution = contribution;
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

    public void setStreakcount(Integer streakcount) {
        this.streakcount = streakcount;
    }
}
