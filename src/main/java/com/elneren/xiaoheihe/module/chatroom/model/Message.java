/*
 * Models a live room chat message that travels as JSON. A message has a type (text, order, gift,
 * update, image or local), sender details, a timestamp and optional gift and medal payloads; order
 * messages also carry an orderType such as the kick or forbid values. The three constructors all
 * set content and sender and differ only in how messageType and orderType are chosen.
 * fromJsonString and toJsonString convert to and from JSON with Gson.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 直播间消息体
 */
public class Message {
    /**
     * 消息类型：文本
     */
    public static final int MESSAGE_TYPE_TEXT = 1;
    /**
     * 消息类型：命令
     */
    public static final int MESSAGE_TYPE_ORDER = 2;
    /**
     * 消息类型：礼物
     */
    public static final int MESSAGE_TYPE_GIFT = 3;
    /**
     * 消息类型：更新
     */
    public static final int MESSAGE_TYPE_UPDATE = 4;
    /**
     * 消息类型：图片
     */
    public static final int MESSAGE_TYPE_IMG = 5;
    /**
     * 消息类型：本地消息
     */
    public static final int MESSAGE_TYPE_LOCAL = 0;

    /**
     * 发送提示
     */
    public static final String MESSAGE_SENDER_TIPS = "1";
    /**
     * 发送人信息
     */
    public static final String MESSAGE_SENDER_DESC = "2";
    /**
     * 消息发送人新的描述
     */
    public static final String MESSAGE_SENDER_NEW_VERSION = "3";

    /**
     * 命令的类型，踢人
     */
    public static final String ORDER_TYPE_KICK = "kickOut";
    /**
     * 命令的类型，禁言
     */
    public static final String ORDER_TYPE_FORBID = "forbid";
    /**
     * 命令的类型，主持人命令
     */
    public static final String ORDER_TYPE_BROADCASTER = "toBroadcaster";
    /**
     * 命令的类型，听众命令
     */
    public static final String ORDER_TYPE_AUDIENCE = "toAudience";
    /**
     * 命令的类型，助手
     */
    public static final String ORDER_TYPE_ASSISTANT = "assistant";

    /**
     * 禁言命令内容
     */
    public static final String ORDER_CONTENT_FORBID = "forbid";
    /**
     * 消息类型
     */
    private int messageType = MESSAGE_TYPE_TEXT;
    /**
     * 命令类型
     */
    private String orderType;
    /**
     * 消息内容
     */
    private String content;
    /**
     * 消息发送人类型
     */
    private String sendType;
    /**
     * 发送人id
     */
    private String sendId;
    /**
     * 发送人名称
     */
    private String sendName;
    /**
     * 发送时间戳
     */
    private String timestamp;
    /**
     * 礼物信息
     */
    private GiftMessageInfo gift;
    /**
     * 用户勋章
     */
    private List<ChatroomMedal> sendMedals;
    /**
     * 勋章更新信息
     */
    private List<MedalUpdateObj> medalUpdate;

    /**
     * 构造消息对象,默认消息类型位{@link #MESSAGE_TYPE_TEXT}
     *
     * @param content 消息内容
     * @param sendId  发送人id
     */
    public Message(String content, String sendId) {
        // messageType is already MESSAGE_TYPE_TEXT from its field initializer, which runs before
        // this body; orderType and the other fields stay null.
        this.content = content;
        this.sendId = sendId;
    }

    /**
     * 构造消息对象
     *
     * @param messageType 消息类型
     * @param content     消息内容
     * @param sendId      发送人id
     */
    public Message(int messageType, String content, String sendId) {
        this(content, sendId);
        // Overrides the text default after the chained constructor has run, so any of the type
        // constants can be passed, including MESSAGE_TYPE_LOCAL.
        this.messageType = messageType;
    }

    /**
     * 构造命令对象
     *
     * @param orderType 命令类型
     * @param content   消息内容
     * @param sendId    发送人id
     */
    public Message(String orderType, String content, String sendId) {
        this(content, sendId);
        // A String first argument selects this overload, which forces the order type; for example
        // new Message(ORDER_TYPE_FORBID, ORDER_CONTENT_FORBID, id) gives messageType 2 and
        // orderType forbid.
        this.messageType = MESSAGE_TYPE_ORDER;
        this.orderType = orderType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null unless setGift was called or the parsed JSON had a gift field.
     */
    public GiftMessageInfo getGift() {
        return gift;
    }

    public void setGift(GiftMessageInfo gift) {
        this.gift = gift;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    /**
     * Kept as a string; it is not parsed or checked here.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSendMedals(List<ChatroomMedal> sendMedals) {
        this.sendMedals = sendMedals;
    }

    public List<ChatroomMedal> getSendMedals() {
        return sendMedals;
    }

    public List<MedalUpdateObj> getMedalUpdate() {
        return medalUpdate;
    }

    public void setMedalUpdate(List<MedalUpdateObj> medalUpdate) {
        this.medalUpdate = medalUpdate;
    }

    /**
     * Gson uses no constructor here because none takes zero arguments, so the messageType
     * initializer is skipped. JSON without a messageType field yields 0, which is
     * MESSAGE_TYPE_LOCAL, not the text default.
     */
    public static Message fromJsonString(String strJson) {
        return new Gson().fromJson(strJson, Message.class);
    }

    /**
     * Gson skips static fields, so only the instance fields are written; null fields are left out
     * under Gson's default settings.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
