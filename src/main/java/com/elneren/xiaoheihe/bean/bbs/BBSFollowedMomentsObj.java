package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the followed-moments feed: the paging cursor, the moments, recommended users to
 * insert at recs.index, and a login card for logged-out users.
 */
public class BBSFollowedMomentsObj implements Serializable {
    private String lastval;
    private List<BBSFollowedMomentObj> moments;
    private RecUsersObj recs;
    private LoginCardObj login_card;

    public String getLastval() {
        return lastval;
    }

    public List<BBSFollowedMomentObj> getMoments() {
        return moments;
    }

    public RecUsersObj getRecs() {
        return recs;
    }

    public LoginCardObj getLogin_card() {
        return login_card;
    }

    public static class RecUsersObj extends RecUsersResult implements Serializable {
        private int index;

        public int getIndex() {
            return index;
        }
    }

    public static class LoginCardObj implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
