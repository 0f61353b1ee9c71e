/*
 * Opens a link fixed at construction. onClick builds a join point from the shared staticPart, and
 * dispatchClick checks the clicked view with ClickFilter. openUrl then hands the stored url to
 * LinkRouter.openProtocol with the fragment's context. The listener keeps no state beyond the
 * fragment and url, so one instance can serve repeated clicks.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class OpenUrlClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;
    /**
     * Passed to LinkRouter.openProtocol as stored; nothing here checks or rewrites it.
     */
    final String url;

    OpenUrlClickListener(TopicDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    private static final void openUrl(OpenUrlClickListener listenerArguments, View v, JoinPoint joinPoint) {
        LinkRouter.openProtocol(listenerArguments.fragment.mContext, listenerArguments.url);
    }

    // url
    private static final void dispatchClick(OpenUrlClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // The join point carries just v, so openUrl runs at most once per click. A null v fails
        // both instanceof tests, so nothing opens.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openUrl(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openUrl(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    /**
     * Set once in the static initializer, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", OpenUrlClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$14", "android.view.View", "v", "", "void"), 696);
    }
}
