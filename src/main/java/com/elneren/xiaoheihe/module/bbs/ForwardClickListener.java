/*
 * Shares the root comment from the title bar's share icon. It does nothing when linkInfo is
 * missing, shows a toast instead when the forwarded post is marked deleted ("1"), and also does
 * nothing for link tags "18", "3" and "14". Otherwise it builds a ForwardInfo for the post and
 * passes it to ShareUtils, together with the loaded root comment and the HTML quote from
 * buildQuoteHtml. Taps reach this body only through the AspectJ join point and the ClickFilter
 * check.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.ForwardInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ForwardClickListener implements View.OnClickListener {
    /**
     * Static join-point description, built once in the static initializer.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    final CommentsDetailActivity activity;

    static {
        initPointcut();
    }

    ForwardClickListener(CommentsDetailActivity activity2) {
        this.activity = activity2;
    }

    private static void initPointcut() {
        Factory factory = new Factory("CommentsDetailActivity.java", ForwardClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailActivity$3", "android.view.View", "v", "", "void"), 378);
    }

    private static final void onClick_aroundBody0(ForwardClickListener forwardClickListener, View v, JoinPoint joinPoint) {
        if (forwardClickListener.activity.linkInfo == null) {
            return;
        }
        // A missing forward object or a null flag counts as not deleted; only the string "1"
        // blocks sharing.
        if (forwardClickListener.activity.linkInfo.getForward() == null || forwardClickListener.activity.linkInfo.getForward().getIs_deleted() == null || !"1".equals(forwardClickListener.activity.linkInfo.getForward().getIs_deleted())) {
            String tag = forwardClickListener.activity.linkInfo.getLink_tag();
            if (!"18".equals(tag) && !"3".equals(tag) && !"14".equals(tag)) {
                // The title falls back to the description when it is empty, and the image falls
                // back from the first thumbnail to the author's avatar when there are no
                // thumbnails.
                ForwardInfo info = new ForwardInfo(StringUtils.isEmpty(forwardClickListener.activity.linkInfo.getTitle()) ? forwardClickListener.activity.linkInfo.getDescription() : forwardClickListener.activity.linkInfo.getTitle(), forwardClickListener.activity.linkInfo.getUser().getUsername(), forwardClickListener.activity.linkInfo.getUser().getUserid(), forwardClickListener.activity.linkInfo.getLinkid(), (forwardClickListener.activity.linkInfo.getThumbs() == null || forwardClickListener.activity.linkInfo.getThumbs().isEmpty()) ? forwardClickListener.activity.linkInfo.getUser().getAvartar() : (String) forwardClickListener.activity.linkInfo.getThumbs().get(0), null);
                CommentsDetailActivity commentsDetailActivity = forwardClickListener.activity;
                // secComments is set only after loadComments has delivered, so this path depends
                // on the first load having completed.
                ShareUtils.shareBbsComment(commentsDetailActivity.mContext, commentsDetailActivity.secComments.getRoot_comment(), info, commentsDetailActivity.linkInfo, commentsDetailActivity.buildQuoteHtml(commentsDetailActivity.secComments.getRoot_comment()));
                return;
            }
            return;
        }
        ToastUtils.show("原贴已被删除，无法转发");
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void onClick_aroundBody1$advice(ForwardClickListener forwardClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClick_aroundBody0(forwardClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClick_aroundBody0(forwardClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point carries only the view, so the body runs at most once per accepted click.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
