package com.elneren.xiaoheihe.bean.chat;

import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;

import java.io.Serializable;
import java.util.List;

public class MessageResultObj implements Serializable {
    private List<BBSUserMsgObj> messages;

    public List<BBSUserMsgObj> getMessages() {
        return messages;
    }
}
