package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.Objects;

/**
 * A row of the followed-moments list: item type 0 holds a moment, 1 the recommended users.
 */
public class FollowedMomentsWrapperObj implements Serializable {
    private int itemType;
    private BBSFollowedMomentObj moments;
    private BBSFollowedMomentsObj.RecUsersObj recUsers;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public BBSFollowedMomentObj getMoments() {
        return moments;
    }

    public void setMoments(BBSFollowedMomentObj moments) {
        this.moments = moments;
    }

    public BBSFollowedMomentsObj.RecUsersObj getRecUsers() {
        return recUsers;
    }

    public void setRecUsers(BBSFollowedMomentsObj.RecUsersObj recUsers) {
        this.recUsers = recUsers;
    }

    /** Two moment rows are the same when their links have the same linkid. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FollowedMomentsWrapperObj)) {
            return false;
        }
        FollowedMomentsWrapperObj other = (FollowedMomentsWrapperObj) o;
        if (itemType != other.itemType || moments == null || other.moments == null
                || moments.getLink() == null || other.moments.getLink() == null) {
            return this == o;
        }
        return Objects.equals(moments.getLink().getLinkid(), other.moments.getLink().getLinkid());
    }

    @Override
    public int hashCode() {
        return moments != null && moments.getLink() != null ? Objects.hashCode(moments.getLink().getLinkid()) : itemType;
    }
}
