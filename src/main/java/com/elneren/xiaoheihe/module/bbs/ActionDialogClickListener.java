/*
 * Opens the topic action screen for the fragment's current topic when the user clicks. onClick
 * wraps the clicked view in an AspectJ join point built from the shared staticPart. dispatchClick
 * asks ClickFilter whether the click may go through. If it may, showActionDialog starts the topic
 * action route, but only after UserUtils.checkLogin passes.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ActionDialogClickListener implements View.OnClickListener {
    /**
     * The fragment's mContext and mTopic are read at click time, not at construction, so the route
     * uses whatever topic the fragment holds when the user taps.
     */
    final TopicDetailFragment fragment;

    ActionDialogClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void showActionDialog(ActionDialogClickListener listenerArguments, View v, JoinPoint joinPoint) {
        // When checkLogin returns false nothing is started; otherwise a new route is built and
        // started on each allowed click.
        if (UserUtils.checkLogin(listenerArguments.fragment.mContext)) {
            LinkRouter.getTopicActionRouter(listenerArguments.fragment.mContext, listenerArguments.fragment.mTopic).start();
        }
    }

    private static final void dispatchClick(ActionDialogClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // The only argument packed into the join point is v, so this loop runs once. A null v
        // matches neither branch, so no action runs.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showActionDialog(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                showActionDialog(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    /**
     * staticPart is assigned by the static initializer during class loading, so it is set before
     * any onClick can use it.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", ActionDialogClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$1", "android.view.View", "v", "", "void"), 235);
    }
}
