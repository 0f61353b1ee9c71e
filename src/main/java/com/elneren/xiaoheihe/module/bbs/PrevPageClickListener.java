/*
 * Handles the previous-page button of the post detail screen. onClick wraps the click in an
 * AspectJ join point, and onClickAspect checks each View or TabItem argument with ClickFilter
 * before calling decreasePage. decreasePage steps the fragment's shared mPage back by one, never
 * below page 1, refreshes the indicator, empties mList and starts loadData for the new page.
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
 * 上一页
 */
class PrevPageClickListener implements View.OnClickListener {

    final PostDetailFragment fragment;

    PrevPageClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the only argument the join point holds.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Static description of onClick, built once in the static block.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", PrevPageClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$3", "android.view.View", "v", "", "void"), 468);
    }

    // 点击参数通过过滤后才执行点击逻辑
    private static final void onClickAspect(PrevPageClickListener prevPageClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // If ClickFilter rejects the view, nothing happens and the page stays as it is.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    decreasePage(prevPageClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(item.view)) {
                    decreasePage(prevPageClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void decreasePage(PrevPageClickListener prevPageClickListener, View v, JoinPoint joinPoint) {
        // 上一页
        if (prevPageClickListener.fragment.mPage - 1 > 0) {
            prevPageClickListener.fragment.mPage--;
            prevPageClickListener.fragment.updatePageView();
            // Clearing the list and notifying the adapter before loadData removes the old page's
            // items from the view first.
            prevPageClickListener.fragment.mList.clear();
            prevPageClickListener.fragment.mAdapter.notifyDataSetChanged();
            prevPageClickListener.fragment.loadData();
        }
    }
}
