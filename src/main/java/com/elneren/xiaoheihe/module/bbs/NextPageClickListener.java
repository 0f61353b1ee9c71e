/*
 * Handles the next-page button of the post detail screen. Each click builds an AspectJ join point
 * and passes it to onClickAspect, which asks ClickFilter whether the clicked view may act now.
 * Only then does it call increasePage. increasePage moves the fragment's page counter forward,
 * never past mTotalPage, clears the shown list and loads again. It shares mPage, mList and
 * mAdapter with the fragment and with the other page listeners.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 下一页
 */
class NextPageClickListener implements View.OnClickListener {

    final PostDetailFragment fragment;

    NextPageClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point carries the clicked view as its only argument, and onClickAspect reads it
        // back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Static description of onClick, filled in by the static block when the class is initialised
     * and reused for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", NextPageClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$5", "android.view.View", "v", "", "void"), 496);
    }

    // 点击参数通过过滤后才执行点击逻辑
    private static final void onClickAspect(NextPageClickListener nextPageClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // For each argument that is a View or an EZTabLayout.TabItem, the action runs only if
        // ClickFilter allows that view. Arguments of any other type are ignored.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    increasePage(nextPageClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(item.view)) {
                    increasePage(nextPageClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void increasePage(NextPageClickListener nextPageClickListener, View v, JoinPoint joinPoint) {
        // 下一页
        if (nextPageClickListener.fragment.mPage + 1 <= nextPageClickListener.fragment.mTotalPage) {
            // Worked bound: with mPage 3 and mTotalPage 3, the check 4 <= 3 fails and the click
            // does nothing. With mPage 2 it moves to 3.
            nextPageClickListener.fragment.mPage++;
            // The page indicator is refreshed after the increment, so it shows the new page
            // number.
            nextPageClickListener.fragment.updatePageView();
            // Old items are removed and the adapter is notified before loadData runs, so the
            // previous page's items leave the view first.
            nextPageClickListener.fragment.mList.clear();
            nextPageClickListener.fragment.mAdapter.notifyDataSetChanged();
            nextPageClickListener.fragment.loadData();
        }
    }
}
