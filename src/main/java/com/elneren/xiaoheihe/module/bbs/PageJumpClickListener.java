/*
 * Opens the page-jump dialog from the post detail screen. A click is wrapped in an AspectJ join
 * point and run through onClickAspect, where ClickFilter decides whether the click is allowed. If
 * it is, jumpToPage shows the dialog with the fragment's current and total page. The chosen page
 * comes back through PageJumpCallback, which keeps this listener so it can reach the fragment.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.DialogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 跳页
 */
class PageJumpClickListener implements View.OnClickListener {

    final PostDetailFragment fragment;

    PageJumpClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view becomes the join point's only argument, and the filter below checks it.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Static description of onClick, set once by the static block and shared by all instances.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", PageJumpClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$4", "android.view.View", "v", "", "void"), 480);
    }

    // 点击参数通过过滤后才执行点击逻辑
    private static final void onClickAspect(PageJumpClickListener pageJumpClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // Only a View or TabItem argument can trigger the dialog, and only if ClickFilter allows
        // it.
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    jumpToPage(pageJumpClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(item.view)) {
                    jumpToPage(pageJumpClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    /**
     * mPage and mTotalPage are read when the dialog opens, so the dialog starts from the values at
     * the moment of the click.
     */
    private static final void jumpToPage(PageJumpClickListener pageJumpClickListener, View v, JoinPoint joinPoint) {
        // 跳页
        DialogUtils.showPageJump(pageJumpClickListener.fragment.mContext,
                pageJumpClickListener.fragment.mPage,
                pageJumpClickListener.fragment.mTotalPage,
                new PageJumpCallback(pageJumpClickListener));
    }
}
