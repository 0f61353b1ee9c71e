package com.elneren.data.bean.feeds;

import java.io.Serializable;

/** A feed post the user was shown, and when (ms). */
public class FeedsHistoryLinkInfo implements Serializable {
    private String linkid;
    private long timestamp;

    public String getLinkid() {
        return linkid;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
