package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;

/** A gift amount offered for sending at once: the count (shown as text) and its name. */
public class GiftBatchObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private String count;
    private String name;

    public String getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
