package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the topic's protocol link through LinkRouter.
 */
class TopicDetailProtocolClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    TopicDetailProtocolClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openProtocol(TopicDetailProtocolClickListener listenerArguments, View v, JoinPoint joinPoint) {
        // mTopic and its getProvisions() must both be non-null at click time, or this throws
        // before any routing happens.
        LinkRouter.openProtocol(listenerArguments.fragment.mContext, listenerArguments.fragment.mTopic.getProvisions().getProtocol());
    }

    // 协议
    private static final void dispatchClick(TopicDetailProtocolClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openProtocol(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openProtocol(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    /**
     * Runs once when the class loads, so every onClick shares one staticPart.
     */
    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", TopicDetailProtocolClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$12", "android.view.View", "v", "", "void"), 651);
    }
}
