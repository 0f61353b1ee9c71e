/*
 * Shows a ForbidHistoryFragment for the signed-in user when the user clicks. onClick builds a join
 * point from the shared staticPart. dispatchClick passes the click on only when ClickFilter allows
 * the view. showForbidHistory then creates the fragment and shows it through the fragment's child
 * fragment manager.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ForbidHistoryClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    ForbidHistoryClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void showForbidHistory(ForbidHistoryClickListener listenerArguments, View v, JoinPoint joinPoint) {
        // The id comes from UserUtils.getUserId(), not from the topic. The tag string is the name
        // under which the child fragment manager registers the shown fragment.
        ForbidHistoryFragment.newInstance(UserUtils.getUserId()).show(listenerArguments.fragment.getChildFragmentManager(), "ForbidHistoryFragment");
    }

    // 禁言历史记录
    private static final void dispatchClick(ForbidHistoryClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // v is the only argument in the join point, so showForbidHistory runs at most once per
        // click; a null v runs nothing.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showForbidHistory(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                showForbidHistory(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    /**
     * Built once by the static initializer and shared by every instance; each click only makes a
     * new join point around it.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", ForbidHistoryClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$16", "android.view.View", "v", "", "void"), 728);
    }
}
