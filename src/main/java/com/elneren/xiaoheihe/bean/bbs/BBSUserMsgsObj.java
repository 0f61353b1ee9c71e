package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSUserMsgsObj implements Serializable {
    /** The page of messages. */
    private List<BBSUserMsgObj> messages;
    /** The entries above the list (notices, official senders), each with its unread count. */
    private List<BBSUserMsgObj> header;

    public List<BBSUserMsgObj> getMessages() {
        return messages;
    }

    public List<BBSUserMsgObj> getHeader() {
        return header;
    }
}
