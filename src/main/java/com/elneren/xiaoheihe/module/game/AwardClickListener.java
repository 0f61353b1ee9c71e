/*
 * Handles a tap on a comment's award control by toggling the comment's award state, adjusting its
 * award count, sending the vote through the fragment and rebinding the row. onClick builds an
 * AspectJ join point that carries the clicked view and hands it to the advice method. The advice
 * runs the body only when ClickFilter allows that view. The same LinkInfoObj is changed in place,
 * so any other holder of it sees the new values.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点赞按钮点击监听（用于GameCommentsAdapter）
 */
class AwardClickListener implements View.OnClickListener {
    /**
     * Used only to reach its fragment, which supplies the context for the login check and the
     * sendCommentVote call.
     */
    private final GameDetailsFragment.CommentAdapter adapter;
    private final LinkInfoObj link;
    private final BaseRecyclerAdapter.ViewHolder holder;

    AwardClickListener(GameDetailsFragment.CommentAdapter adapter, LinkInfoObj link, BaseRecyclerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.link = link;
        this.holder = holder;
    }

    /**
     * Static descriptor of the onClick execution; the static initializer sets it once at class
     * load, before any onClick builds a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", AwardClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$GameCommentsAdapter$3", "android.view.View", "v", "", "void"), 3560);
    }

    /**
     * Nothing changes unless UserUtils.checkLogin returns true for the fragment's context.
     */
    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$3$com_elneren_xiaoheihe_module_game_GameDetailsFragment(AwardClickListener awardClickListener, View view, JoinPoint joinPoint) {
        if (UserUtils.checkLogin(awardClickListener.adapter.fragment.mContext)) {
            // Any state other than "1", including null or the "2" that DislikeClickListener sets,
            // counts as not awarded: the count rises by one, so "5" becomes "6", and vote "1" is
            // sent with the already updated link.
            if (!"1".equals(awardClickListener.link.getIs_award_link())) {
                awardClickListener.link.setLink_award_num(String.valueOf(NumberUtils.parseInt(awardClickListener.link.getLink_award_num()) + 1));
                awardClickListener.link.setIs_award_link("1");
                awardClickListener.adapter.fragment.sendCommentVote(awardClickListener.link, "1");
            } else {
                if ("1".equals(awardClickListener.link.getIs_award_link())) {
                    // Withdrawing the award floors the count at zero, so "0" stays "0" while "6"
                    // becomes "5"; the state then returns to "0".
                    int awardNum = Math.max(0, NumberUtils.parseInt(awardClickListener.link.getLink_award_num()) - 1);
                    awardClickListener.link.setLink_award_num(String.valueOf(awardNum));
                }
                awardClickListener.link.setIs_award_link("0");
                awardClickListener.adapter.fragment.sendCommentVote(awardClickListener.link, "0");
            }
            // Comes after both branches so the holder is bound from the link's updated fields.
            GameCardBinder.bindAwardState(awardClickListener.holder, awardClickListener.link, true);
        }
    }

    private static final void onClick_aroundBody3$advice(AwardClickListener awardClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point built in onClick holds one argument, the clicked view, so this loop runs
        // once; a null view matches neither instanceof test and the body is skipped.
        for (Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (ClickFilter.isClickAllowed((View) next)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$3$com_elneren_xiaoheihe_module_game_GameDetailsFragment(awardClickListener, view, proceedingJoinPoint);
                }
            } else if ((next instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) next).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$3$com_elneren_xiaoheihe_module_game_GameDetailsFragment(awardClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        onClick_aroundBody3$advice(this, view, joinPoint, clickAspect, (ProceedingJoinPoint) joinPoint);
    }

}
