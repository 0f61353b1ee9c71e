/*
 * Wraps a list of GiftRecordObj gift records as a single serializable result; the list may be null
 * when unset.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class GiftRecordResult implements Serializable {
    private static final long serialVersionUID = 6478605826776107996L;
    private List<GiftRecordObj> gifts;


    public List<GiftRecordObj> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftRecordObj> gifts) {
        this.gifts = gifts;
    }
}
