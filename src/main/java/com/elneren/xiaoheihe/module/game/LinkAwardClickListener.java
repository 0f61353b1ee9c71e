/*
 * Toggles the current user's award on a comment link when its button is tapped. The click becomes
 * a join point built from a static descriptor, and ClickFilter.isClickAllowed must accept it
 * before toggleAward runs. toggleAward changes the link object in place, both the award count and
 * the is_award_link state. It then has the fragment send the vote and redraws the button through
 * GameCardBinder.bindAwardState with the captured holder. Here "1" means awarded and "0" cleared;
 * LinkDownvoteClickListener uses "2" in the same field.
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

// 链接点赞点击监听器
class LinkAwardClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, which runs before any instance can be built.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", LinkAwardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$GameCommentsAdapter$3", "android.view.View", "v", "", "void"), 4921);
    }

    final LinkInfoObj link;  // 链接信息对象
    /**
     * Holder captured when the item was bound; it is redrawn after every toggle.
     */
    final BaseRecyclerAdapter.ViewHolder holder;  // ViewHolder

    // 构造函数
    // adapter — GameCommentsAdapter 适配器
    // link — 链接信息对象
    // holder — ViewHolder
    LinkAwardClickListener(CommentListAdapter adapter, LinkInfoObj link, BaseRecyclerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.link = link;
        this.holder = holder;
    }

    /**
     * Its fragment provides the activity for the login check and receives the vote request.
     */
    final CommentListAdapter adapter;  // GameCommentsAdapter 适配器

    @Override
    public void onClick(View v) {
        // v is the join point's only argument, so one tap toggles at most once; a second run would
        // undo the change.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * The toggle runs once for each argument that is a View, or a TabItem's view, that
     * ClickFilter.isClickAllowed accepts. A rejected click changes nothing.
     */
    private static final void checkClick(LinkAwardClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    toggleAward(listener, v, joinPoint0);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    toggleAward(listener, v, joinPoint0);
                }
            }
        } 
    }

    // 切换点赞状态
    private static final void toggleAward(LinkAwardClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // If the login check fails, the link and its views stay as they were.
        if (UserUtils.checkLogin(listener.adapter.fragment.activity)) {
            // Comparing against the literal treats a null state as not awarded, so such a tap adds
            // an award.
            if ("1".equals(listener.link.getIs_award_link())) {
                // Clamped at zero: a count of "0" with the awarded flag gives max(0, -1) = 0, not
                // -1.
                int n = Math.max(0, NumberUtils.parseInt(listener.link.getLink_award_num()) - 1);
                listener.link.setLink_award_num(String.valueOf(n));
                listener.link.setIs_award_link("0");
                listener.adapter.fragment.voteLink(listener.link, "0");
            } else {
                // The parsed count goes up by one with no clamp, so "12" becomes "13"; every state
                // other than "1", including "2", takes this path, so a downvoted link becomes
                // awarded.
                listener.link.setLink_award_num(String.valueOf(NumberUtils.parseInt(listener.link.getLink_award_num()) + 1));
                listener.link.setIs_award_link("1");
                listener.adapter.fragment.voteLink(listener.link, "1");
            }
            // The link is changed before this redraw so bindAwardState shows the new count and
            // state.
            GameCardBinder.bindAwardState(listener.holder, listener.link, true);
        }
    }
}
