/*
 * Opens the detail page of the linked post when a comment row is tapped, using the LinkInfoObj the
 * listener was built with. onClick packs the clicked view into an AspectJ join point. The advice
 * method forwards to the body only when ClickFilter allows that view. The body gives up when the
 * link has no id, and otherwise hands the link's fields to BBSLinkHelper.openLink with the
 * fragment's context.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 评论点击监听，打开对应的链接详情（用于GameCommentsAdapter）
 */
class LinkClickListener implements View.OnClickListener {
    /**
     * Held only for its fragment's mContext, which is used as the context for opening the link.
     */
    private final GameDetailsFragment.CommentAdapter adapter;
    /**
     * Source of the id, tag, video flag and root comment id passed to openLink.
     */
    private final LinkInfoObj link;

    LinkClickListener(GameDetailsFragment.CommentAdapter adapter, LinkInfoObj link) {
        this.adapter = adapter;
        this.link = link;
    }

    /**
     * Static join point descriptor for onClick, set once during class initialisation so every
     * click can reuse it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", LinkClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$GameCommentsAdapter$2", "android.view.View", "v", "", "void"), 3546);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$2$com_elneren_xiaoheihe_module_game_GameDetailsFragment(LinkClickListener linkClickListener, View view, JoinPoint joinPoint) {
        // A link whose id StringUtils.isEmpty reports as empty opens nothing and leaves no other
        // effect.
        if (StringUtils.isEmpty(linkClickListener.link.getLinkid())) {
            return;
        }
        // Opens the link with its tag, video flag and the root comment id from
        // getIxrilin_developer(). The second argument is always null here.
        BBSLinkHelper.openLink(linkClickListener.adapter.fragment.mContext, null, linkClickListener.link.getLinkid(), linkClickListener.link.getLink_tag(), linkClickListener.link.getHas_video(), linkClickListener.link.getIxrilin_developer().getRoot_comment_id());
    }

    private static final void onClick_aroundBody3$advice(LinkClickListener linkClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only one argument, the clicked view, is present, so the filter is consulted once per
        // tap; a null view never reaches the body.
        for (Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (ClickFilter.isClickAllowed((View) next)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$2$com_elneren_xiaoheihe_module_game_GameDetailsFragment(linkClickListener, view, proceedingJoinPoint);
                }
            } else if ((next instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) next).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameDetailsFragment$GameCommentsAdapter$2$com_elneren_xiaoheihe_module_game_GameDetailsFragment(linkClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The join point records this listener as both the executing object and the target, with
        // the view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        onClick_aroundBody3$advice(this, view, joinPoint, clickAspect, (ProceedingJoinPoint) joinPoint);
    }

}
