/*
 * Opens a tag's protocol link once ClickFilter accepts the click. The link comes from the wrapper
 * bound in the constructor and is opened through the activity of the adapter's fragment. onClick
 * wraps the click in a join point, aroundClick screens the clicked view, and performAction opens
 * the link.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameDetailTagWrapperObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagProtocolClickListener implements View.OnClickListener {
    final TagAdapter tagAdapter;
    /**
     * Must carry a non-null tag_info, since performAction reads it without checking.
     */
    final GameDetailTagWrapperObj tagWrapper;
    private static JoinPoint.StaticPart jpStaticPart;

    TagProtocolClickListener(TagAdapter tagAdapter, GameDetailTagWrapperObj tagWrapper) {
        this.tagAdapter = tagAdapter;
        this.tagWrapper = tagWrapper;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", TagProtocolClickListener.class);
        // Records a method-execution join point for onClick(View v) with a void return, with the
        // declaring type string and number as given.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$13$4", "android.view.View", "v", "", "void"), 1290);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(TagProtocolClickListener listener, View v, JoinPoint joinPoint) {
        // An empty or missing protocol string makes the click do nothing; a wrapper whose
        // getTag_info() is null throws a NullPointerException here.
        if (!StringUtils.isEmpty(listener.tagWrapper.getTag_info().getProtocol())) {
            // Only the link and the activity are supplied; the remaining openUrl arguments are
            // null.
            UrlUtils.openUrl(null, listener.tagWrapper.getTag_info().getProtocol(), listener.tagAdapter.fragment.activity, null, null);
        }
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(TagProtocolClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // The single view from onClick is the only argument checked, so the link opens at most
        // once per click.
        for (Object object : joinPoint2.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    performAction(listener, view, joinPoint2);
                }
            } else if (object instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                performAction(listener, view, joinPoint2);
            }
        }
    }
}
