package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;

import t.c.b.c.e;

class ItemClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused for every click.
     */
    private static c.b onClickStaticPart = null;
    final Adapter adapter;
    final BBSLinkObj item;

    static {
        initJoinPoints();
    }

    ItemClickListener(Adapter adapter, BBSLinkObj item) {
        this.adapter = adapter;
        this.item = item;
    }

    private static final void handleClick(ItemClickListener itemClickListener, View view, c joinPoint) {
        // The link opens through the owning fragment's activity.
        BBSLinkHelper.openLink(itemClickListener.adapter.fragment.activity, itemClickListener.item);
    }

    // the click aspect runs the handler only for views the click filter lets through
    private static final void handleClickAdvice(ItemClickListener itemClickListener, View view, c joinPoint,
            ClickAspect clickAspect, org.aspectj.lang.e proceedingJoinPoint) {
        // The join point's arguments are scanned. onClick takes a single View, so the handler runs
        // at most once per click, and only if the filter allows that view.
        for (Object obj : proceedingJoinPoint.i()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(itemClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(itemClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoints() {
        e factory = new e("LinkRankingFragment.java", ItemClickListener.class);
        onClickStaticPart = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkRankingFragment$1$1", "android.view.View", "v", "", "void"), 89);
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made per click from the cached static part, with this listener as
        // both this and target.
        c joinPoint = e.F(onClickStaticPart, this, this, v);
        handleClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.e) joinPoint);
    }
}
