/*
 * Handles the collect tap on a post detail screen. onClick wraps the tapped view in an AspectJ
 * join point built from a static part that is prepared once when the class loads. aroundClick then
 * asks ClickFilter whether the tap may go through. When it may, onCollectClick logs an analytics
 * event and asks the fragment to toggle the collect state.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CollectClickListener implements View.OnClickListener {
    /**
     * Fragment that supplies the activity for event tracking and whose toggleCollect does the
     * actual work.
     */
    final PostDetailFragment fragment;

    CollectClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, and v as its only
        // argument, so getArgs in aroundClick returns a one-element array.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Has to run before any onClick, because makeJP needs the static part; the static
        // initializer makes sure of that.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", CollectClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$77", "android.view.View", "view", "", "void"), 3202);
    }

    private static final void onCollectClick(CollectClickListener outerThis, final View view, JoinPoint clickJoinPoint) {
        // The event is logged before the toggle, so it is recorded even if toggleCollect throws.
        ResourceUtils.trackEvent(outerThis.fragment.activity, "commu_collect_click");
        outerThis.fragment.toggleCollect();
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final CollectClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // With the single argument from onClick, the handler runs at most once per tap. A null
        // view matches neither branch, so nothing happens.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onCollectClick(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onCollectClick(outerThis, view, joinPoint);
                }
            }
        }
    }
}
