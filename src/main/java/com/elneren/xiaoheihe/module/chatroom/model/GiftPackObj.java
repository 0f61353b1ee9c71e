/*
 * Holds a gift pack entry with its count, expiry and batch, all kept as strings. Two packs are
 * equal exactly when their batch values are equal, and two null batches count as equal.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;

public class GiftPackObj implements Serializable {
    private String count;

    private String expire_at;

    private String batch;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        GiftPackObj that = (GiftPackObj) obj;

        // Count and expiry are ignored here, so packs with the same batch but different counts
        // compare equal.
        return batch != null ? batch.equals(that.batch) : that.batch == null;

    }

    public String getBatch() {
        return batch;
    }

    public String getCount() {
        return count;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }
}
