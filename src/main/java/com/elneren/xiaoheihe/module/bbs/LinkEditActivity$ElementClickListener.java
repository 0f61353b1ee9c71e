/*
 * One listener shared by the insert-element icons, which dispatches on the clicked view's id. The
 * game icon opens a picker through LinkRouter with request code 2, and the URL icon opens the link
 * dialog. The vote icon opens the vote editor with request code 6, unless the page type and an
 * existing vote forbid editing. The editor is blurred before each action, and clicks first pass
 * through an AspectJ join point and ClickFilter.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.search.page.SellerCardBinder;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$ElementClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;

    static {
        initJoinPoints();
    }

    LinkEditActivity$ElementClickListener(LinkEditActivity linkEditActivity) {
        this.activity = linkEditActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$ElementClickListener.class);
        // Signature reported by the join point: a public void onClick(View view).
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$9", "android.view.View", "view", "",
                        "void"), 989);
    }

    private static final void handleClick(LinkEditActivity$ElementClickListener listener, View view, JoinPoint joinPoint) {
        // Dispatch uses the id of the view that was clicked, so one instance can serve several
        // icons; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_element_game:
                // Blurs the editor before leaving the screen for the picker.
                listener.activity.blurEditor();
                // The picker's result comes back to the activity under request code 2.
                LinkRouter.route(listener.activity.context, SellerCardBinder.Companion.newInstance(true)).setRequestCode(2).start();
                return;
            case R.id.iv_element_url:
                listener.activity.blurEditor();
                // Opens the link dialog with both arguments null.
                listener.activity.showLinkEditDialog(null, null);
                return;
            case R.id.iv_element_vote:
                // Page types 10 and 12 with vote_info already set on linkInfo refuse vote editing,
                // and the toast says the vote content may not be edited; the editor is not blurred
                // on that path.
                if ((listener.activity.pageType == 10 || listener.activity.pageType == 12) && listener.activity.linkInfo.getVote_info() != null) {
                    ToastUtils.show("投票内容不允许编辑");
                    return;
                } else {
                    listener.activity.blurEditor();
                    // Passes the activity's current voteInfo, and the result comes back under
                    // request code 6.
                    listener.activity.context.startActivityForResult(EditVoteActivity.createIntent(listener.activity.context, listener.activity.voteInfo), 6);
                    return;
                }
            default:
                return;
        }
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$ElementClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With only the clicked view as an argument, the dispatch runs at most once per click, and
        // only if ClickFilter allows it.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is the join point's single argument; this listener is both this and
        // target.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
