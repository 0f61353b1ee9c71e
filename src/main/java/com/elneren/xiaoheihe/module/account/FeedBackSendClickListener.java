/*
 * Handles a click on the feedback send control by passing it through ClickAspect's click filter,
 * then hiding the keyboard of the fragment's comment editor and sending the comment. onClick
 * builds a join point from the static part set up when the class loads and hands it to the advice
 * method. The advice checks the clicked view with ClickFilter.isClickAllowed and only then runs
 * the body.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FeedBackSendClickListener implements View.OnClickListener {

    /**
     * Filled by ajc$preClinit in the static initializer, so it is set before any onClick reads it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final FeedBackFragment fragment;

    FeedBackSendClickListener(FeedBackFragment this$0) {
        this.fragment = this$0;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The join point carries this listener as both this and target, with the clicked view as
        // its only argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        sendComment_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedBackFragment.java", FeedBackSendClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.FeedBackFragment$7", "android.view.View", "v", "", "void"), 583);
    }

    private static final void sendComment_aroundBody0(FeedBackSendClickListener feedBackSendClickListener, View view, JoinPoint joinPoint) {
        feedBackSendClickListener.fragment.hideKeyboard(feedBackSendClickListener.fragment.mEditCommentEditText);
        feedBackSendClickListener.fragment.sendComment();
    }

    // Click filter: the body runs only for arguments that pass the filter
    private static final void sendComment_aroundBody1$advice(FeedBackSendClickListener feedBackSendClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds only the view given to makeJP, so the body runs at most once per click. A
        // null view matches neither branch, and the click is dropped.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    sendComment_aroundBody0(feedBackSendClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    sendComment_aroundBody0(feedBackSendClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }
}
