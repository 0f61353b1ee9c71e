/*
 * Applies the sequence filter chosen from a filter button in a post detail screen. onClick wraps
 * the tapped view in an AspectJ join point, and aroundClick lets ClickFilter decide whether the
 * tap goes through. onSequenceClick then logs an analytics event and passes the filter button view
 * and the option list to the fragment's applySequenceFilter. The view and list come from the
 * caller and are held, not copied.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.common.component.FilterButtonView;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SequenceClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final FilterButtonView filterView;
    /**
     * Raw List handed to applySequenceFilter unchanged; its element type and contents are up to
     * the caller. Because only the reference is kept, changes the caller makes before a tap are
     * seen here.
     */
    final List options;

    SequenceClickListener(PostDetailFragment fragment, FilterButtonView filterView, List options) {
        this.fragment = fragment;
        this.filterView = filterView;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // v is the join point's single argument.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Builds the static part once, ahead of any onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", SequenceClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$52", "android.view.View", "view", "", "void"), 2086);
    }

    private static final void onSequenceClick(SequenceClickListener outerThis, final View view, JoinPoint clickJoinPoint) {
        // Tracked before the filter is applied, so the event is logged even if applySequenceFilter
        // throws.
        ResourceUtils.trackEvent(outerThis.fragment.activity, "commu_squence_click");
        // filterView and options are passed through together; the fragment decides how to use
        // them.
        outerThis.fragment.applySequenceFilter(outerThis.filterView, outerThis.options);
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final SequenceClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Only the tapped view is in args, so the filter is applied at most once per tap.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onSequenceClick(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onSequenceClick(outerThis, view, joinPoint);
                }
            }
        }
    }
}
