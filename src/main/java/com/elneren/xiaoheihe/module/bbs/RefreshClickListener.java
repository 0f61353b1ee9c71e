/*
 * Reloads the post detail screen when its refresh view is clicked. As with the page listeners,
 * onClick builds an AspectJ join point, and onClickAspect checks each View or TabItem argument
 * with ClickFilter. If the check passes, reloadPosts calls fragment.reload, and this listener
 * leaves mPage and mList untouched.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RefreshClickListener implements View.OnClickListener {

    final PostDetailFragment fragment;

    RefreshClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point wraps the clicked view so the filter can inspect it.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Static description of onClick, filled in once by the static block.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", RefreshClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$13", "android.view.View", "v", "", "void"), 689);
    }

    // 点击参数通过过滤后才执行点击逻辑
    private static final void onClickAspect(RefreshClickListener refreshClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // A click that ClickFilter rejects does not reach reload.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    reloadPosts(refreshClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(item.view)) {
                    reloadPosts(refreshClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    /**
     * The whole reload is delegated to the fragment, so this class owns no screen state.
     */
    private static final void reloadPosts(RefreshClickListener refreshClickListener, View v, JoinPoint joinPoint) {
        refreshClickListener.fragment.reload();
    }
}
