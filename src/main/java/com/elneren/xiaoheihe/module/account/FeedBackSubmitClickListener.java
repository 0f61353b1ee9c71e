/*
 * Handles a click on the feedback submit control by passing it through ClickAspect's click filter
 * before calling the fragment's submitFeedback. onClick builds a join point from the static part
 * set up when the class loads, and the advice method runs the body only when
 * ClickFilter.isClickAllowed accepts the clicked view. The fragment is set once in the constructor
 * and is used by every click.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FeedBackSubmitClickListener implements View.OnClickListener {

    /**
     * Set by ajc$preClinit in the static initializer, so it exists before the first onClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final FeedBackFragment fragment;

    FeedBackSubmitClickListener(FeedBackFragment this$0) {
        this.fragment = this$0;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        submitFeedback_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedBackFragment.java", FeedBackSubmitClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.FeedBackFragment$9", "android.view.View", "v", "", "void"), 601);
    }

    private static final void submitFeedback_aroundBody0(FeedBackSubmitClickListener feedBackSubmitClickListener, View view, JoinPoint joinPoint) {
        feedBackSubmitClickListener.fragment.submitFeedback();
    }

    // Click filter: the body runs only for arguments that pass the filter
    private static final void submitFeedback_aroundBody1$advice(FeedBackSubmitClickListener feedBackSubmitClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is the clicked view, so submitFeedback runs at most once
        // per click. It is skipped when the view is null or the filter rejects it.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    submitFeedback_aroundBody0(feedBackSubmitClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    submitFeedback_aroundBody0(feedBackSubmitClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }
}
