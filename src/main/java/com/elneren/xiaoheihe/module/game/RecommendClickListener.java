/*
 * Opens the forum link bound to a clicked recommendation row, once the shared click filter has
 * approved the clicked view. onClick turns the click into an AspectJ join point, using a static
 * part prepared once when the class loads. aroundClick checks the join point's View argument with
 * ClickFilter.isClickAllowed. doClick passes the hosting activity and the link to
 * BBSLinkHelper.openLink.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecommendClickListener implements View.OnClickListener {

    /**
     * Static and built once by initJoinPoint from the class initializer; every instance reuses it.
     */
    private static JoinPoint.StaticPart joinPoint;
    final SearchFragment.RecommendListAdapter adapter;
    /**
     * Bound when the row is built; the same BBSLinkObj is handed to openLink on every approved
     * click.
     */
    final BBSLinkObj link;

    RecommendClickListener(SearchFragment.RecommendListAdapter adapter, BBSLinkObj link) {
        this.adapter = adapter;
        this.link = link;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // The view is the only argument here, so getArgs yields just that view for the filter.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doClick(RecommendClickListener what, View v, JoinPoint point) {
        // BBSLinkHelper decides where the link leads. This listener only supplies the activity and
        // the bound link.
        BBSLinkHelper.openLink(what.adapter.fragment.activity, what.link);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", RecommendClickListener.class);
        // The signature recorded here describes the join point only; the click path uses just the
        // argument list.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.SearchFragment$RecommendListAdapter$1", "android.view.View", "v", "", "void"),
                3975);
    }

    private static final void aroundClick(RecommendClickListener what, View thisView, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, the click is dropped.
        for (Object target : joinPoint.getArgs()) {
            // A single View argument means this branch alone governs the click, and doClick runs
            // at most once.
            if (target instanceof View) {
                if (ClickFilter.isClickAllowed((View) target)) {
                    doClick(what, thisView, joinPoint);
                }
            } else if (target instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) target).view)) {
                doClick(what, thisView, joinPoint);
            }
        }
    }
}
