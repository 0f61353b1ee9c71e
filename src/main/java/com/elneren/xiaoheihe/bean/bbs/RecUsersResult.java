/*
 * Holds a list of recommended users and a count for them, with plain getters and setters.
 */
package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 推荐的用户们
 */
public class RecUsersResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The count is a string and is not checked against the size of recommend_list; the two are set
     * independently.
     */
    private String recommend_nums;
    private List<BBSUserInfoObj> recommend_list;

    public List<BBSUserInfoObj> getRecommend_list() {
        return recommend_list;
    }

    public String getRecommend_nums() {
        return recommend_nums;
    }

    public void setRecommend_list(List<BBSUserInfoObj> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public void setRecommend_nums(String recommend_nums) {
        this.recommend_nums = recommend_nums;
    }
}
