package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSOfficialMessagesObj implements Serializable {
    private List<BBSUserNotifyObj> messages;

    public List<BBSUserNotifyObj> getMessages() {
        return messages;
    }
}
