/*
 * Refreshes the page currently shown in the fragment's ViewPager and expands the app bar again. A
 * click goes through the usual join point and ClickFilter gate. resetCurrentPage then asks the
 * pager adapter for the object at the current index. Only a LinkListV2Fragment page triggers the
 * work: a list refresh, a zeroed stored app bar offset, a fully expanded app bar and a title bar
 * update.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ResetCurrentPageClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    ResetCurrentPageClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void resetCurrentPage(ResetCurrentPageClickListener listenerArguments, View v, JoinPoint joinPoint) {
        PagerAdapter adapter = listenerArguments.fragment.mPagerAdapter;
        ViewPager pager = listenerArguments.fragment.mViewPager;
        // The adapter returns the object for the current index. For example, with page 2 selected
        // it asks for position 2, and only that page is refreshed, not the others.
        Object fragment = adapter.instantiateItem(pager, pager.getCurrentItem());
        // Any other page type leaves the list, app bar and title bar untouched.
        if (fragment instanceof LinkListV2Fragment) {
            ((LinkListV2Fragment) fragment).refresh();
            // The stored offset is zeroed together with setExpanded(true), so the fragment's
            // record agrees with a fully expanded bar. updateTitleBar(false) then brings the title
            // bar in line with that state.
            listenerArguments.fragment.mAppBarOffset = 0;
            listenerArguments.fragment.mAppBarLayout.setExpanded(true);
            listenerArguments.fragment.updateTitleBar(false);
        }
    }

    private static final void dispatchClick(ResetCurrentPageClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // v is the single argument, so the reset happens at most once per click.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    resetCurrentPage(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                resetCurrentPage(listenerArguments, v, closure);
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

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", ResetCurrentPageClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$10", "android.view.View", "v", "", "void"), 589);
    }
}
