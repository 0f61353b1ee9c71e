/*
 * Toggles the current user's downvote on a comment link. It shares the is_award_link field with
 * the award listener: "2" means downvoted, "1" awarded and "0" neither. After the ClickFilter
 * check in checkClick, toggleDownvote rewrites the link in place, asks the fragment to send the
 * new state and redraws the buttons from the captured holder. Switching from awarded to downvoted
 * also takes the award off the count, so one link never holds both.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

// 链接踩点击监听器
class LinkDownvoteClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer, before any instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", LinkDownvoteClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$GameCommentsAdapter$4", "android.view.View", "v", "", "void"), 4943);
    }

    final LinkInfoObj link;  // 链接信息对象
    /**
     * Redrawn through GameCardBinder.bindAwardState after each toggle.
     */
    final BaseRecyclerAdapter.ViewHolder holder;  // ViewHolder

    // 构造函数
    // adapter — GameCommentsAdapter 适配器
    // link — 链接信息对象
    // holder — ViewHolder
    LinkDownvoteClickListener(CommentListAdapter adapter, LinkInfoObj link, BaseRecyclerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.link = link;
        this.holder = holder;
    }

    final CommentListAdapter adapter;  // GameCommentsAdapter 适配器

    @Override
    public void onClick(View v) {
        // With v as the only argument, the toggle runs at most once per tap; a second run would
        // flip the state back.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * The toggle runs once for each argument that is a View, or a TabItem's view, that
     * ClickFilter.isClickAllowed accepts. A rejected click changes nothing.
     */
    private static final void checkClick(LinkDownvoteClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    toggleDownvote(listener, v, joinPoint0);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    toggleDownvote(listener, v, joinPoint0);
                }
            }
        } 
    }

    // 切换踩状态
    private static final void toggleDownvote(LinkDownvoteClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // If the login check fails, nothing changes.
        if (UserUtils.checkLogin(listener.adapter.fragment.activity)) {
            // Only an existing downvote is cleared; null, "0", "1" or any other value counts as
            // not downvoted and sets "2".
            if ("2".equals(listener.link.getIs_award_link())) {
                // Clearing a downvote leaves the award count alone, since the downvote path never
                // adds to it.
                listener.link.setIs_award_link("0");
                listener.adapter.fragment.voteLink(listener.link, "0");
            } else {
                if ("1".equals(listener.link.getIs_award_link())) {
                    // A replaced award gives back its count, clamped at zero: "5" becomes "4", and
                    // "0" stays "0".
                    int n = Math.max(0, NumberUtils.parseInt(listener.link.getLink_award_num()) - 1);
                    listener.link.setLink_award_num(String.valueOf(n));
                }
                listener.link.setIs_award_link("2");
                listener.adapter.fragment.voteLink(listener.link, "2");
            }
            // The redraw comes after the link is updated, so the holder shows the new state and
            // count.
            GameCardBinder.bindAwardState(listener.holder, listener.link, true);
        }
    }
}
