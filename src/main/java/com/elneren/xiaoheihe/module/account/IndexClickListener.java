/*
 * Handles a tap on an index row by passing it through ClickFilter before changing the selection.
 * onClick wraps the tapped view in an AspectJ join point, and handleClick tests its arguments
 * against the filter. selectIndex then stores this row's position in the fragment's
 * mSelectedIndex, scrolls the main list to that group and rebinds the index. The static join-point
 * description is built in the static initializer, so it exists before any click.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class IndexClickListener implements View.OnClickListener {
    final IndexAdapter indexAdapter;
    final int position;

    IndexClickListener(IndexAdapter indexAdapter, int position) {
        this.indexAdapter = indexAdapter;
        this.position = position;
    }

    static {
        initJoinPoint();
    }

    /**
     * Has no initializer on purpose of order: static initializers run in textual order, so an
     * initializer here would run after the static block above and overwrite what initJoinPoint
     * set.
     */
    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyActivityFragment.java", IndexClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyActivityFragment$2$1", "android.view.View", "v", "", "void"), 123);
    }

    private static final void selectIndex(IndexClickListener indexClickListener, View v, JoinPoint joinPoint) {
        indexClickListener.indexAdapter.fragment.mSelectedIndex = indexClickListener.position;
        LogUtils.printLog("TopicListFragment", "onClick   p==" + indexClickListener.indexAdapter.fragment.mSelectedIndex);
        // Offset 0 places the chosen group at the very top of the main list.
        indexClickListener.indexAdapter.fragment.mLayoutManager.scrollToPositionWithOffset(indexClickListener.indexAdapter.fragment.mSelectedIndex, 0);
        indexClickListener.indexAdapter.fragment.mIndexAdapter.notifyDataSetChanged();
    }

    // 点击过滤切面：只有通过过滤的点击才执行
    private static final void handleClick(IndexClickListener indexClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // selectIndex runs once for each View or EZTabLayout.TabItem yielded here that passes
        // ClickFilter.isClickAllowed. Any other object is skipped.
        for (Object object : proceedingJoinPoint.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    selectIndex(indexClickListener, v, proceedingJoinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    selectIndex(indexClickListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // makeJP with one argument gives an args array holding only v, so handleClick checks just
        // the tapped view; a null v matches neither instanceof test and the tap does nothing.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(IndexClickListener.joinPoint, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
