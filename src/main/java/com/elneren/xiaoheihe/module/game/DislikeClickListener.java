/*
 * Handles a tap on a comment's dislike control by toggling the comment's state between "2" and
 * "0", sending the matching vote through the fragment and rebinding the row. onClick wraps the
 * clicked view in an AspectJ join point. The advice method lets the body run only when ClickFilter
 * allows that view. The LinkInfoObj passed in is mutated in place, and its award count changes
 * only when a previous "1" state is replaced.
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
 * 点踩按钮点击监听（用于GameCommentsAdapter）
 */
class DislikeClickListener implements View.OnClickListener {
    /**
     * Gives access to the fragment, whose context feeds the login check and whose sendCommentVote
     * posts the vote.
     */
    private final GameDetailsFragment.CommentAdapter adapter;
    private final LinkInfoObj link;
    private final BaseRecyclerAdapter.ViewHolder holder;

    DislikeClickListener(GameDetailsFragment.CommentAdapter adapter, LinkInfoObj link, BaseRecyclerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.link = link;
        this.holder = holder;
    }

    /**
     * Static descriptor of onClick, filled once by the static initializer before the first click
     * builds a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", DislikeClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$GameCommentsAdapter$4", "android.view.View", "v", "", "void"), 3582);
    }

    /**
     * A false result from UserUtils.checkLogin leaves the link and the row untouched.
     */
    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$4$com_elneren_xiaoheihe_module_game_GameDetailsFragment(DislikeClickListener dislikeClickListener, View view, JoinPoint joinPoint) {
        if (UserUtils.checkLogin(dislikeClickListener.adapter.fragment.mContext)) {
            if (!"2".equals(dislikeClickListener.link.getIs_award_link())) {
                // Switching from the "1" state to a dislike also takes back that award, floored at
                // zero, so a count of "3" becomes "2" and "0" stays "0".
                if ("1".equals(dislikeClickListener.link.getIs_award_link())) {
                    int awardNum = Math.max(0, NumberUtils.parseInt(dislikeClickListener.link.getLink_award_num()) - 1);
                    dislikeClickListener.link.setLink_award_num(String.valueOf(awardNum));
                }
                dislikeClickListener.link.setIs_award_link("2");
                dislikeClickListener.adapter.fragment.sendCommentVote(dislikeClickListener.link, "2");
            } else {
                // Clearing a dislike leaves link_award_num alone, because setting "2" never
                // changed it.
                dislikeClickListener.link.setIs_award_link("0");
                dislikeClickListener.adapter.fragment.sendCommentVote(dislikeClickListener.link, "0");
            }
            // Runs after either branch so the holder reflects the state that was just sent.
            GameCardBinder.bindAwardState(dislikeClickListener.holder, dislikeClickListener.link, true);
        }
    }

    private static final void onClick_aroundBody3$advice(DislikeClickListener dislikeClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes exactly one argument, so this loop runs once; a null view fails both
        // instanceof checks and nothing happens.
        for (Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (ClickFilter.isClickAllowed((View) next)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$4$com_elneren_xiaoheihe_module_game_GameDetailsFragment(dislikeClickListener, view, proceedingJoinPoint);
                }
            } else if ((next instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) next).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$4$com_elneren_xiaoheihe_module_game_GameDetailsFragment(dislikeClickListener, view, proceedingJoinPoint);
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
