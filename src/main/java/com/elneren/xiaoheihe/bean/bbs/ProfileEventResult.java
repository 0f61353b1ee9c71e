/*
 * Collects one profile feed response: the user, their post links and moment cards, a paging value,
 * a follow prompt, and two forms of empty-state detail. Every field is a plain property with a
 * getter and setter. Nothing here validates or combines the fields, so any field absent from the
 * source stays null.
 */
package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ProfileEventResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BBSUserInfoObj user;
    private List<BBSLinkObj> post_links; // 帖子链接汇总
    private List<FeedsContentBaseObj> moments; // 瞬评列表
    /**
     * Kept as an opaque string; nothing in this class parses it.
     */
    private String lastval; // 下翻参数
    private PostRecommendDetailObj empty_detail;
    private FollowTipObj follow_user_tips; // 弹窗
    /**
     * Sits alongside empty_detail, and both can be set at once; choosing between them is left to
     * callers.
     */
    private PostRecommendDetailObjV2 empty_detail_v2;

    public PostRecommendDetailObj getEmpty_detail() {
        return empty_detail;
    }

    public void setEmpty_detail(PostRecommendDetailObj empty_detail) {
        this.empty_detail = empty_detail;
    }

    public FollowTipObj getFollow_user_tips() {
        return follow_user_tips;
    }

    public void setFollow_user_tips(FollowTipObj follow_user_tips) {
        this.follow_user_tips = follow_user_tips;
    }

    public String getLastval() {
        return lastval;
    }

    public void setLastval(String lastval) {
        this.lastval = lastval;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }

    public void setUser(BBSUserInfoObj user) {
        this.user = user;
    }

    public List<FeedsContentBaseObj> getMoments() {
        return moments;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getMoments. setPost_links behaves the same way.
     */
    public void setMoments(List<FeedsContentBaseObj> moments) {
        this.moments = moments;
    }

    public List<BBSLinkObj> getPost_links() {
        return post_links;
    }

    public void setPost_links(List<BBSLinkObj> post_links) {
        this.post_links = post_links;
    }

    public PostRecommendDetailObjV2 getEmpty_detail_v2() {
        return empty_detail_v2;
    }

    public void setEmpty_detail_v2(PostRecommendDetailObjV2 empty_detail_v2) {
        this.empty_detail_v2 = empty_detail_v2;
    }
}
