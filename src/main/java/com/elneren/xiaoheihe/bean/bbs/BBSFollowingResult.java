package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class BBSFollowingResult implements Serializable {
    private com.elneren.xiaoheihe.bean.account.FriendRankResultObj.FollowCountObj follow_cnt;
    private List<BBSUserInfoObj> follow_list;

    public com.elneren.xiaoheihe.bean.account.FriendRankResultObj.FollowCountObj getFollow_cnt() {
        return follow_cnt;
    }

    public List<BBSUserInfoObj> getFollow_list() {
        return follow_list;
    }
}
