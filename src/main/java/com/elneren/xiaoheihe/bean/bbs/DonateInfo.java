package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class DonateInfo implements Serializable {
    private Boolean enable;
    private int total;
    private List<Donor> users;

    public Boolean getEnable() {
        return enable;
    }

    public int getTotal() {
        return total;
    }

    public List<Donor> getUsers() {
        return users;
    }

    /** A user who rewarded the post. */
    public static class Donor implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
